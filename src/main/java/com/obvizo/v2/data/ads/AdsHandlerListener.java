/*
 * Callbacks a provider handler uses to report banner, native, splash and close results.
 * AdsBannerManager implements them and passes itself to each handler.
 */
package com.obvizo.v2.data.ads;

import android.view.View;

import com.facebook.ads.NativeAd;

public interface AdsHandlerListener {

	void didGetBanner(View pView);

	void didGetFacebookBanner(NativeAd ad);

	void didFailGetBanner();

	void didGetSplash(View pView, boolean needCloseButton, boolean needTimer);
	
	void didClosed();

	void didFailGetSplash();
}
