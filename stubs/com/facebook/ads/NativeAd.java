/*
 * Stand-in for the Facebook Audience Network SDK's NativeAd (ad services are not rebuilt and the
 * SDK is not served for this build). loadAd answers "no fill", unless a test placed an ad with
 * placeAd; a click on a registered view reports onAdClicked.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd implements Ad {

	private static String sPlacedTitle;
	private static String sPlacedBody;
	private static String sPlacedCoverUrl;

	private AdListener mAdListener;
	private String mTitle;
	private String mBody;
	private Image mCoverImage;
	private View mRegisteredView;

	/**
	 * Places the ad the next loads deliver; a null title takes it away again (no fill).
	 */
	public static void placeAd(String title, String body, String coverUrl) {
		sPlacedTitle = title;
		sPlacedBody = body;
		sPlacedCoverUrl = coverUrl;
	}

	public NativeAd(Context context, String placementId) {
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd() {
		if (sPlacedTitle == null) {
			if (mAdListener != null)
				mAdListener.onError(this, AdError.NO_FILL);
			return;
		}
		mTitle = sPlacedTitle;
		mBody = sPlacedBody;
		mCoverImage = new Image(sPlacedCoverUrl);
		if (mAdListener != null)
			mAdListener.onAdLoaded(this);
	}


	public String getAdTitle() {
		return mTitle;
	}

	public String getAdBody() {
		return mBody;
	}

	public Image getAdCoverImage() {
		return mCoverImage;
	}

	public void registerViewForInteraction(View view) {
		unregisterView();
		mRegisteredView = view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAdListener != null)
					mAdListener.onAdClicked(NativeAd.this);
			}
		});
	}

	public void unregisterView() {
		if (mRegisteredView != null)
			mRegisteredView.setOnClickListener(null);
		mRegisteredView = null;
	}

	public static class Image {

		private final String mUrl;

		public Image(String url) {
			mUrl = url;
		}

		public String getUrl() {
			return mUrl;
		}
	}
}
