// Stand-in for com.google.android.gms.ads.BaseAdView of Google's Mobile Ads SDK, the banner view
// AdView and PublisherAdView share (ad services are not rebuilt here): every load answers no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class BaseAdView extends View {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdListener mListener;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        if (mListener != null) {
            mListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }
}
