/*
 * Wraps a Widespace AdSpace. getBanner builds it on the UI thread with the item's space id,
 * attaches an event listener and runs the ad. The listener reports the kept view or a failure.
 * refreshAdViewBanner runs the ad again on the same view, so the same listener answers again.
 */
package com.obvizo.v2.data.ads.widespace;

import android.app.Activity;

import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;
import com.widespace.AdSpace;

/** A Widespace banner view, built and loaded on the UI thread; each load answers the listener. */
public class WidespaceHandler extends AbstractAdHandler {

    private final WidespaceAdItem mItem;
    /**
     * Assigned on the UI thread in getBanner and null before that.
     */
    private AdSpace mView;

    public WidespaceHandler(WidespaceAdItem item, AdsHandlerListener listener) {
        super(listener);
        mItem = item;
    }

    @Override
    public void getBanner(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView = new AdSpace(activity, mItem.getSpaceId());
                mView.setAdEventListener(new AdSpace.AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        mListener.didGetBanner(mView);
                    }

                    @Override
                    public void onAdFailed() {
                        mListener.didFailGetBanner();
                    }
                });
                // runAd starts the load; the listener set just before it receives the result.
                mView.runAd();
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
                    mView.runAd();
            }
        });
    }
}
