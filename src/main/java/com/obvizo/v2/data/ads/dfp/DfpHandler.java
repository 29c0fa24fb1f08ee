package com.obvizo.v2.data.ads.dfp;

import android.app.Activity;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.obvizo.v2.data.ads.AdsHandlerListener;
import com.obvizo.v2.data.ads.admob.AdmobHandler;

/** A DFP banner: the AdMob handler with the publisher ad view of the same SDK. */
public class DfpHandler extends AdmobHandler {

    public DfpHandler(DfpAdItem item, AdsHandlerListener listener) {
        super(item.getUnitId(), listener);
    }

    @Override
    protected BaseAdView createView(Activity activity) {
        return new PublisherAdView(activity);
    }
}
