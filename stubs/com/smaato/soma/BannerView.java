// Stand-in for com.smaato.soma.BannerView of the Smaato SDK (ad services are not rebuilt here): every
// load answers no fill.
package com.smaato.soma;

import android.content.Context;
import android.view.View;

public class BannerView extends View {

    public interface AdListener {
        void onReceiveAd();

        void onFailedToReceiveAd();
    }

    private AdListener mListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setIds(long publisherId, long adspaceId) {
    }

    public void addAdListener(AdListener listener) {
        mListener = listener;
    }

    public void asyncLoadNewBanner() {
        if (mListener != null) {
            mListener.onFailedToReceiveAd();
        }
    }
}
