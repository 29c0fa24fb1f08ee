// Stand-in for com.widespace.AdSpace of the Widespace SDK (ad services are not rebuilt here): every
// load answers no fill.
package com.widespace;

import android.content.Context;
import android.view.View;

public class AdSpace extends View {

    public interface AdEventListener {
        void onAdLoaded();

        void onAdFailed();
    }

    private AdEventListener mListener;

    public AdSpace(Context context, String sid) {
        super(context);
    }

    public void setAdEventListener(AdEventListener listener) {
        mListener = listener;
    }

    public void runAd() {
        if (mListener != null) {
            mListener.onAdFailed();
        }
    }
}
