/*
 * Holds the MobPartner pool id read from one ad entry of the settings. When the key is missing,
 * asText gives an empty string.
 */
package com.obvizo.v2.data.ads.mobpartner;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;

/** A MobPartner banner in the settings' ads: {"type": "MOBPARTNER", "poolId": "..."}. */
public class MobpartnerAdItem extends AdItem {

    private final String mPoolId;

    public MobpartnerAdItem(JsonNode ad) {
        mType = SettingsConstants.AdType.MOBPARTNER;
        mPoolId = ad.path("poolId").asText();
    }

    public String getPoolId() {
        return mPoolId;
    }
}
