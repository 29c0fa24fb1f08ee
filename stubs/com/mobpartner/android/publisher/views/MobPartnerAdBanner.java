// Stand-in for com.mobpartner.android.publisher.views.MobPartnerAdBanner of the MobPartner SDK (ad
// services are not rebuilt here): every load answers no fill.
package com.mobpartner.android.publisher.views;

import android.content.Context;
import android.view.View;

public class MobPartnerAdBanner extends View {

    public interface MobPartnerAdListener {
        void onLoadAdSucceeded();

        void onLoadAdFailed();
    }

    private MobPartnerAdListener mListener;

    public MobPartnerAdBanner(Context context, String poolId) {
        super(context);
    }

    public void setMobPartnerAdListener(MobPartnerAdListener listener) {
        mListener = listener;
    }

    public void show() {
        if (mListener != null) {
            mListener.onLoadAdFailed();
        }
    }
}
