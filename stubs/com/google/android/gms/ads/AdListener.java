// Stand-in for com.google.android.gms.ads.AdListener of Google's Mobile Ads SDK (ad services are not
// rebuilt here): the callbacks AdView and PublisherAdView answer with.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
