/*
 * Wraps a MobFox Banner view. getBanner creates it on the UI thread, gives it the item's inventory
 * hash and a listener, then loads it, and the SDK callback reports the loaded view or a failure to
 * the shared listener. The view persists in mView, so refreshAdViewBanner reloads the same banner
 * and its listener answers again.
 */
package com.obvizo.v2.data.ads.mobfox;

import android.app.Activity;
import android.view.View;

import com.mobfox.sdk.bannerads.Banner;
import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;

/** A MobFox banner view, built and loaded on the UI thread; each load answers the listener. */
public class MobfoxHandler extends AbstractAdHandler {

    private final MobfoxAdItem mItem;
    /**
     * Assigned on the UI thread in getBanner and null before that.
     */
    private Banner mView;

    public MobfoxHandler(MobfoxAdItem item, AdsHandlerListener listener) {
        super(listener);
        mItem = item;
    }

    @Override
    public void getBanner(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView = new Banner(activity);
                mView.setInventoryHash(mItem.getInventoryHash());
                mView.setListener(new Banner.BannerListener() {
                    @Override
                    public void onBannerLoaded(View banner) {
                        mListener.didGetBanner(banner);
                    }

                    @Override
                    public void onBannerError(View banner, Exception e) {
                        mListener.didFailGetBanner();
                    }
                });
                // The listener is set before load(), so the outcome of this load reaches it.
                mView.load();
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
                    mView.load();
            }
        });
    }
}
