/*
 * Callbacks that deliver ad results to the screen showing them. AdsBannerManager calls onAdExists
 * and onAdFailed on the UI thread, and the nested interface covers splash ads.
 */
package com.obvizo.v2.data.ads;

import android.view.View;

import com.facebook.ads.NativeAd;

public interface AdsManagerListener {

	void onAdExists(View view);

	void onAdExists(NativeAd ad);

	void onAdFailed();

	// Splash
	public interface AdsSplashManagerListener {
		void onSplashExists(View view, boolean needCloseButton, boolean needTimer);

		void onSplashFailed();

        void onClosedAd();
	}
	
}
