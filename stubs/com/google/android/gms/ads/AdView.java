// Stand-in for com.google.android.gms.ads.AdView (AdMob banner) of Google's Mobile Ads SDK (ad
// services are not rebuilt here): a BaseAdView, answering no fill.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
