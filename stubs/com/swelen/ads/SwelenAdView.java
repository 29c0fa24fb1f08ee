// Stand-in for com.swelen.ads.SwelenAdView of the Swelen SDK (ad services are not rebuilt here):
// every load answers no fill.
package com.swelen.ads;

import android.content.Context;
import android.view.View;

public class SwelenAdView extends View {

    public interface SwelenAdListener {
        void onAdReceived();

        void onAdFailed();
    }

    private SwelenAdListener mListener;

    public SwelenAdView(Context context, String slotId) {
        super(context);
    }

    public void setListener(SwelenAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        if (mListener != null) {
            mListener.onAdFailed();
        }
    }
}
