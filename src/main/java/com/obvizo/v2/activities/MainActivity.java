/*
 * Builds a screen with a content area filling the space above a hidden banner slot, and puts in it
 * one fragment for the chosen section: a profile for the PROFILE_CLASSIC template, else a
 * searchable article list. The banner manager answers through the AdsManagerListener methods,
 * which show or hide the slot and pass native ads to the list fragment. onStart and onStop keep
 * the app-wide started-activity counter and start or stop statistics around it.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.ads.AdsStrategy;
import com.obvizo.v2.data.stats.StatsManager;
import com.obvizo.v2.fragments.ProfileFragment;
import com.obvizo.v2.fragments.SearchMulticatListFragment;

import java.util.List;

/**
 * Shows the section named by the "section_id" extra, else the first section of the settings, with
 * the ads strategy's banner at the bottom of the screen.
 */
public class MainActivity extends Activity implements AdsManagerListener {

	public static final String EXTRA_SECTION_ID = "section_id";

	private Fragment mFragment;
	private FrameLayout mBannerContainer;
	private AdsBannerManager mAdsBannerManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		FrameLayout content = new FrameLayout(this);
		// The fragment transaction below adds to the container by id, so the container needs one.
		content.setId(View.generateViewId());
		// Height 0 with weight 1 lets the content take all the height the banner does not use.
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		mBannerContainer = new FrameLayout(this);
		mBannerContainer.setVisibility(View.GONE);
		root.addView(mBannerContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);

		String sectionId = getIntent().getStringExtra(EXTRA_SECTION_ID);
		List<String> sectionIds = Settings.getGbsettingsSectionsIds();
		// With no extra the first section is used; with no sections in the settings the screen
		// stays empty.
		if (sectionId == null && !sectionIds.isEmpty())
			sectionId = sectionIds.get(0);
		if (sectionId != null) {
			setTitle(Settings.getGbsettingsSectionsTitle(sectionId));
			// Any other template, UNKNOWN included, gets the article list.
			if (Settings.getGbsettingsSectionsTemplate(sectionId) == SettingsConstants.TemplateType.PROFILE_CLASSIC)
				mFragment = ProfileFragment.newInstance(sectionId);
			else
				mFragment = SearchMulticatListFragment.newInstance(sectionId);
			getFragmentManager().beginTransaction().add(content.getId(), mFragment).commit();
		}

		// No manager is made when the strategy has no ad items, so no banner is ever requested.
		if (!AdsStrategy.getInstance().getStrategyAdItems().isEmpty())
			mAdsBannerManager = new AdsBannerManager(this, this, false);
	}

	@Override
	public void onStart() {
		GBApplication.incrementCounter();
		// Tracking starts only once; a second activity starting does not restart it.
		if (!StatsManager.getInstance().getIfStatManagerIsTracking()) {
			StatsManager.getInstance().startTracking();
		}
		StatsManager.getInstance().startTrackingExternStats(this);

		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mAdsBannerManager != null)
			mAdsBannerManager.refreshBanner(this);
	}

	@Override
	public void onStop() {
		GBApplication.decrementCounter();
		// A count of 0 means no activity of the app is started, so the app is in the background.
		if (GBApplication.getCounterStateForBackground() == 0) {
			StatsManager.getInstance().stopTracking();
		}
		StatsManager.getInstance().stopTrackingExternStats(this);

		super.onStop();
	}

	@Override
	public void onAdExists(View view) {
		// A view can have only one parent, so it is detached from any earlier container first.
		if (view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
		mBannerContainer.removeAllViews();
		mBannerContainer.addView(view);
		mBannerContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdExists(NativeAd ad) {
		if (mFragment instanceof SearchMulticatListFragment)
			((SearchMulticatListFragment) mFragment).addNativeAd(ad);
	}

	@Override
	public void onAdFailed() {
		mBannerContainer.setVisibility(View.GONE);
	}
}
