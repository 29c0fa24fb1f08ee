/*
 * Holds the MobFox inventory hash read from one ad entry of the settings. When the key is missing,
 * asText gives an empty string, and the handler passes it on as it is.
 */
package com.obvizo.v2.data.ads.mobfox;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;

/** A MobFox banner in the settings' ads: {"type": "MOBFOX", "inventoryHash": "..."}. */
public class MobfoxAdItem extends AdItem {

    private final String mInventoryHash;

    public MobfoxAdItem(JsonNode ad) {
        mType = SettingsConstants.AdType.MOBFOX;
        mInventoryHash = ad.path("inventoryHash").asText();
    }

    public String getInventoryHash() {
        return mInventoryHash;
    }
}
