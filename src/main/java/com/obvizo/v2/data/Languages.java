/*
 * Reads the profile labels from string resources through the application, so GBApplication must
 * have been created before either call.
 */
package com.obvizo.v2.data;

import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.GBApplication;

/** Translated labels read from string resources. */
public class Languages {

    public static String getName() {
        return GBApplication.getAppResources().getString(R.string.profile_name_title);
    }

    public static String getEventDescriptionTitle() {
        return GBApplication.getAppResources().getString(R.string.profile_event_description_title);
    }
}
