/*
 * Base type for ad provider entries. It reads one ad's JSON type field into an AdType and builds
 * the matching provider subclass from that same node. AdsBannerManager later switches on each
 * returned item's mType and casts the item to the class chosen here, so the two switches must stay
 * in step.
 */
package com.obvizo.v2.data.ads;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.admob.AdmobAdItem;
import com.obvizo.v2.data.ads.dfp.DfpAdItem;
import com.obvizo.v2.data.ads.facebook.FacebookItem;
import com.obvizo.v2.data.ads.internal.InternalAdItem;
import com.obvizo.v2.data.ads.mobfox.MobfoxAdItem;
import com.obvizo.v2.data.ads.mobpartner.MobpartnerAdItem;
import com.obvizo.v2.data.ads.smaato.SmaatoItem;
import com.obvizo.v2.data.ads.smartad.SmartAdItem;
import com.obvizo.v2.data.ads.swelen.SwelenItem;
import com.obvizo.v2.data.ads.widespace.WidespaceAdItem;
import com.obvizo.v2.utils.GBLog;

public class AdItem {
	
	private static final String TAG = AdItem.class.getSimpleName();
	/**
	 * Provider kind. getAdItemsWithJson sets it on the instance that runs the method, and
	 * AdsBannerManager reads it from the items it receives.
	 */
	protected SettingsConstants.AdType mType;
	
	/**
	 * Both flags start false, and nothing in this class changes them.
	 */
	protected boolean hasBanner = false;
	protected boolean hasSplash = false;
	
	/**
	 * Returns a new provider-specific item built from the node, or null when the type has no
	 * branch. mType is assigned on this instance only, so the returned object's own mType comes
	 * from its constructor.
	 */
	protected AdItem getAdItemsWithJson(JsonNode ad) {
		AdItem item = null;
		
		mType = setTypeFromJson(ad);
		GBLog.d(TAG, "ad type = " + mType);
		switch (mType) {
		case INTERNAL:
			item = new InternalAdItem(ad);
			break;
		case ADMOB:
			item = new AdmobAdItem(ad);
			break;
        case SWELEN:
            item = new SwelenItem(ad);
            break;
        case SMARTAD:
            item = new SmartAdItem(ad);
            break;
		case DFP:
			item = new DfpAdItem(ad);
			break;
		case MOBPARTNER:
			item = new MobpartnerAdItem(ad);
			break;
		case MOBFOX:
		    item = new MobfoxAdItem(ad);
		    break;
		case WIDESPACE:
			item = new WidespaceAdItem(ad);
			break;
		case SMAATO:
			item = new SmaatoItem(ad);
			break;
		case FACEBOOK:
            item = new FacebookItem(ad);
            break;
		// SOFIALYS, STARTAPP, AMAZON and UNKNOWN end here and leave item null.
		default:
			break;
		}
		
		return item;
	}
	
	/**
	 * Delegates to Settings.getAdType with the key "type". Despite its name it assigns nothing and
	 * only returns the parsed value.
	 */
	private SettingsConstants.AdType setTypeFromJson(JsonNode json) {
        return Settings.getAdType(json, "type");
	}
}
