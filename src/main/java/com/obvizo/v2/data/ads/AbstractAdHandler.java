package com.obvizo.v2.data.ads;

import android.app.Activity;

/**
 * A provider's banner request. AdsBannerManager calls both methods off the UI thread, so handlers
 * build and load their views through activity.runOnUiThread; they may answer mListener from any
 * thread.
 */
public abstract class AbstractAdHandler {

    protected AdsHandlerListener mListener;

    protected AbstractAdHandler(AdsHandlerListener listener) {
        mListener = listener;
    }

    public abstract void getBanner(Activity activity);

    public abstract void refreshAdViewBanner(Activity activity);
}
