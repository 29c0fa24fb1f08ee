/*
 * Wraps a MobPartnerAdBanner. getBanner builds it on the UI thread with the item's pool id,
 * attaches a listener and calls show() to load. The listener reports success or failure to the
 * shared listener. refreshAdViewBanner calls show() again on the kept view, so the same listener
 * answers each reload.
 */
package com.obvizo.v2.data.ads.mobpartner;

import android.app.Activity;

import com.mobpartner.android.publisher.views.MobPartnerAdBanner;
import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;

/** A MobPartner banner view, built and loaded on the UI thread; each load answers the listener. */
public class MobpartnerHandler extends AbstractAdHandler {

    private final MobpartnerAdItem mItem;
    /**
     * Assigned on the UI thread in getBanner and null before that.
     */
    private MobPartnerAdBanner mView;

    public MobpartnerHandler(MobpartnerAdItem item, AdsHandlerListener listener) {
        super(listener);
        mItem = item;
    }

    @Override
    public void getBanner(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView = new MobPartnerAdBanner(activity, mItem.getPoolId());
                mView.setMobPartnerAdListener(new MobPartnerAdBanner.MobPartnerAdListener() {
                    @Override
                    public void onLoadAdSucceeded() {
                        // Hands over mView itself, the same object on every load, so a refresh
                        // hands the listener the view it already has.
                        mListener.didGetBanner(mView);
                    }

                    @Override
                    public void onLoadAdFailed() {
                        mListener.didFailGetBanner();
                    }
                });
                // The listener is set before show(), so the result of this load reaches it.
                mView.show();
            }
        });
    }

    @Override
    public void refreshAdViewBanner(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A refresh that comes before getBanner has run does nothing.
                if (mView != null)
                    mView.show();
            }
        });
    }
}
