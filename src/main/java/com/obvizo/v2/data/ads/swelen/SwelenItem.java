package com.obvizo.v2.data.ads.swelen;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;

/** A Swelen banner in the settings' ads: {"type": "SWELEN", "slotId": "..."}. */
public class SwelenItem extends AdItem {

    private final String mSlotId;

    public SwelenItem(JsonNode ad) {
        mType = SettingsConstants.AdType.SWELEN;
        mSlotId = ad.path("slotId").asText();
    }

    public String getSlotId() {
        return mSlotId;
    }
}
