/*
 * Wraps a SwelenAdView. getBanner builds it on the UI thread with the item's slot id, attaches a
 * listener and loads it. The listener reports the kept view or a failure. refreshAdViewBanner
 * reloads the same view, so the same listener answers again.
 */
package com.obvizo.v2.data.ads.swelen;

import android.app.Activity;

import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;
import com.swelen.ads.SwelenAdView;

/** A Swelen banner view, built and loaded on the UI thread; each load answers the listener. */
public class SwelenHandler extends AbstractAdHandler {

    private final SwelenItem mItem;
    /**
     * Assigned on the UI thread in getBanner and null before that.
     */
    private SwelenAdView mView;

    public SwelenHandler(SwelenItem item, AdsHandlerListener listener) {
        super(listener);
        mItem = item;
    }

    @Override
    public void getBanner(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView = new SwelenAdView(activity, mItem.getSlotId());
                mView.setListener(new SwelenAdView.SwelenAdListener() {
                    @Override
                    public void onAdReceived() {
                        mListener.didGetBanner(mView);
                    }

                    @Override
                    public void onAdFailed() {
                        mListener.didFailGetBanner();
                    }
                });
                // The listener is set before loadAd(), so the result of this load reaches it.
                mView.loadAd();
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
                    mView.loadAd();
            }
        });
    }
}
