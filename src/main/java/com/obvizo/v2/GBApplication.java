package com.obvizo.v2;

import android.app.Application;
import android.content.res.Resources;

import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.GBLog;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Loads the bundled settings (assets/settings.json) at start and counts the started activities,
 * so that statistics stop when the app goes to the background.
 */
public class GBApplication extends Application {

	private static final String TAG = GBApplication.class.getSimpleName();

	private static GBApplication sInstance;
	private static int sCounter = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		try {
			InputStream in = getAssets().open("settings.json");
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			Settings.loadSettings(scanner.hasNext() ? scanner.next() : "");
			in.close();
		} catch (Exception e) {
			GBLog.e(TAG, "unable to open settings.json : " + e.getMessage());
		}
	}

	public static Resources getAppResources() {
		return sInstance.getResources();
	}

	public static void incrementCounter() {
		sCounter++;
	}

	public static void decrementCounter() {
		sCounter--;
	}

	public static int getCounterStateForBackground() {
		return sCounter;
	}
}
