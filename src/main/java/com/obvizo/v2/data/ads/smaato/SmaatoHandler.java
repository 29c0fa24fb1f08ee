/*
 * Wraps a Smaato BannerView. getBanner builds it on the UI thread, sets the item's publisher and
 * adspace ids, attaches a listener and starts an asynchronous load. The listener's callbacks
 * report the kept view or a failure. refreshAdViewBanner starts another load on the same view, so
 * the same listener answers again.
 */
package com.obvizo.v2.data.ads.smaato;

import android.app.Activity;

import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;
import com.smaato.soma.BannerView;

/** A Smaato banner view, built and loaded on the UI thread; each load answers the listener. */
public class SmaatoHandler extends AbstractAdHandler {

    private final SmaatoItem mItem;
    /**
     * Assigned on the UI thread in getBanner and null before that.
     */
    private BannerView mView;

    public SmaatoHandler(SmaatoItem item, AdsHandlerListener listener) {
        super(listener);
        mItem = item;
    }

    @Override
    public void getBanner(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView = new BannerView(activity);
                // Both ids are the longs from SmaatoItem, which are 0 when missing from the
                // settings.
                mView.setIds(mItem.getPublisherId(), mItem.getAdspaceId());
                mView.addAdListener(new BannerView.AdListener() {
                    @Override
                    public void onReceiveAd() {
                        mListener.didGetBanner(mView);
                    }

                    @Override
                    public void onFailedToReceiveAd() {
                        mListener.didFailGetBanner();
                    }
                });
                mView.asyncLoadNewBanner();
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
                    mView.asyncLoadNewBanner();
            }
        });
    }
}
