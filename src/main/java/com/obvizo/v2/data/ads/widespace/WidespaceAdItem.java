/*
 * Holds the Widespace space id read from one ad entry of the settings. When the key is missing,
 * asText gives an empty string.
 */
package com.obvizo.v2.data.ads.widespace;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;

/** A Widespace banner in the settings' ads: {"type": "WIDESPACE", "spaceId": "..."}. */
public class WidespaceAdItem extends AdItem {

    private final String mSpaceId;

    public WidespaceAdItem(JsonNode ad) {
        mType = SettingsConstants.AdType.WIDESPACE;
        mSpaceId = ad.path("spaceId").asText();
    }

    public String getSpaceId() {
        return mSpaceId;
    }
}
