package com.obvizo.v2.data.ads.facebook;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;

/** A Facebook native ad, loaded on the UI thread and handed over as the ad itself (no view). */
public class FacebookHandler extends AbstractAdHandler {

    private final FacebookItem mItem;

    public FacebookHandler(FacebookItem item, AdsHandlerListener listener) {
        super(listener);
        mItem = item;
    }

    @Override
    public void getBanner(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final NativeAd nativeAd = new NativeAd(activity, mItem.getPlacementId());
                nativeAd.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                        mListener.didFailGetBanner();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        mListener.didGetFacebookBanner(nativeAd);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }
                });
                nativeAd.loadAd();
            }
        });
    }

    /** The native ad already handed over stays where it is shown; loading another would add a second. */
    @Override
    public void refreshAdViewBanner(Activity activity) {
    }
}
