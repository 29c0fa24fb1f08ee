package com.obvizo.v2.data.sharing;

import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.utils.Utils;

public class FacebookSharer {

	/**
	 * True when the app has a Facebook app id configured.
	 */
	public static boolean hasValidCredentials() {
		return Utils.isStringValid(GBApplication.getAppResources().getString(R.string.app_id_facebook));
	}
}
