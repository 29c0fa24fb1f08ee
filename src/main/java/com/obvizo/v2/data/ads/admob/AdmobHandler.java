/*
 * Creates the banner view on the UI thread when asked, gives it the unit id and a listener that
 * reports each load's success or failure, then loads it; a refresh reloads the same view.
 * DfpHandler overrides only createView to get a different view.
 */
package com.obvizo.v2.data.ads.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;

/**
 * An AdMob banner view, built and loaded on the UI thread; each load answers the listener.
 * DfpHandler reuses it with its own view.
 */
public class AdmobHandler extends AbstractAdHandler {

    private final String mUnitId;
    /**
     * Set only inside the UI-thread runnable of getBanner; null until then, so a refresh before it
     * does nothing.
     */
    private BaseAdView mView;

    public AdmobHandler(AdmobAdItem item, AdsHandlerListener listener) {
        this(item.getUnitId(), listener);
    }

    /**
     * Lets a subclass pass the unit id from its own item type.
     */
    protected AdmobHandler(String unitId, AdsHandlerListener listener) {
        super(listener);
        mUnitId = unitId;
    }

    protected BaseAdView createView(Activity activity) {
        return new AdView(activity);
    }

    @Override
    public void getBanner(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView = createView(activity);
                mView.setAdUnitId(mUnitId);
                // The listener is set before loadAd so the result of the first load is reported.
                mView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mListener.didGetBanner(mView);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        mListener.didFailGetBanner();
                    }
                });
                mView.loadAd();
            }
        });
    }

    @Override
    public void refreshAdViewBanner(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null)
                    mView.loadAd();
            }
        });
    }
}
