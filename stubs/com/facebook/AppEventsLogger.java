/*
 * Stand-in for the Facebook SDK's AppEventsLogger (the SDK is served only as an AAR, which this
 * build can't put on its class path). It logs the activation and sends nothing.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

	public static void activateApp(Context context, String applicationId) {
		Log.i("AppEventsLogger", "activateApp " + applicationId);
	}
}
