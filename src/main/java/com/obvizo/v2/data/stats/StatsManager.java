package com.obvizo.v2.data.stats;

import android.app.Activity;

import com.obvizo.v2.utils.GBLog;

/**
 * Statistics of the app. The analytics services behind it are not part of this build: while
 * tracking, each page view and event is written to the log.
 */
public class StatsManager {

	private static final String TAG = StatsManager.class.getSimpleName();
	private static StatsManager sInstance;

	private boolean mIsTracking = false;

	public static synchronized StatsManager getInstance() {
		if (sInstance == null)
			sInstance = new StatsManager();
		return sInstance;
	}

	public boolean getIfStatManagerIsTracking() {
		return mIsTracking;
	}

	public void startTracking() {
		mIsTracking = true;
	}

	public void stopTracking() {
		mIsTracking = false;
	}

	public void startTrackingExternStats(Activity activity) {
		GBLog.d(TAG, "start extern stats : " + activity.getClass().getSimpleName());
	}

	public void stopTrackingExternStats(Activity activity) {
		GBLog.d(TAG, "stop extern stats : " + activity.getClass().getSimpleName());
	}

	public void trackPageView(String page) {
		if (mIsTracking)
			GBLog.i(TAG, "[page view] " + page);
	}

	public void trackEvent(String category, String action, String label) {
		if (mIsTracking)
			GBLog.i(TAG, "[event] " + category + " / " + action + " / " + label);
	}
}
