package com.obvizo.v2.data.ads.facebook;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;

/** A Facebook Audience Network native ad in the settings' ads: {"type": "FACEBOOK", "placementId": "..."}. */
public class FacebookItem extends AdItem {

    private final String mPlacementId;

    public FacebookItem(JsonNode ad) {
        mType = SettingsConstants.AdType.FACEBOOK;
        mPlacementId = ad.path("placementId").asText();
    }

    public String getPlacementId() {
        return mPlacementId;
    }
}
