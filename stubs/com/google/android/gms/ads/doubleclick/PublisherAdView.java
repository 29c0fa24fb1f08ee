// Stand-in for com.google.android.gms.ads.doubleclick.PublisherAdView (DFP banner) of Google's Mobile
// Ads SDK (ad services are not rebuilt here): a BaseAdView, answering no fill.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.BaseAdView;

public class PublisherAdView extends BaseAdView {

    public PublisherAdView(Context context) {
        super(context);
    }
}
