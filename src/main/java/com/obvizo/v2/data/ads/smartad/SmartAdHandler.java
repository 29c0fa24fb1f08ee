/*
 * Builds a SASBannerView on the UI thread and loads it with the item's site, page and format ids.
 * One shared response handler reports each load's outcome to the listener, handing over the stored
 * view. refreshAdViewBanner reruns the same load on the existing view.
 */
package com.obvizo.v2.data.ads.smartad;

import android.app.Activity;

import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;
import com.smartadserver.android.library.SASBannerView;

/** A Smart AdServer banner view, built and loaded on the UI thread; each load answers the listener. */
public class SmartAdHandler extends AbstractAdHandler {

    private final SmartAdItem mItem;
    private SASBannerView mView;
    /**
     * Created once per handler and reused by every load, so getBanner and refresh report through
     * the same callbacks. It reads mView when it is called back, so it hands over whatever view is
     * current.
     */
    private final SASBannerView.AdResponseHandler mHandler = new SASBannerView.AdResponseHandler() {
        @Override
        public void adLoadingCompleted() {
            mListener.didGetBanner(mView);
        }

        @Override
        public void adLoadingFailed(Exception e) {
            mListener.didFailGetBanner();
        }
    };

    public SmartAdHandler(SmartAdItem item, AdsHandlerListener listener) {
        super(listener);
        mItem = item;
    }

    @Override
    public void getBanner(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView = new SASBannerView(activity);
                load();
            }
        });
    }

    @Override
    public void refreshAdViewBanner(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null)
                    load();
            }
        });
    }

    /**
     * Needs mView to be set. getBanner creates the view just before calling it, and refresh guards
     * with a null check.
     */
    private void load() {
        mView.loadAd(mItem.getSiteId(), mItem.getPageId(), mItem.getFormatId(), mHandler);
    }
}
