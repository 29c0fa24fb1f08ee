package com.obvizo.v2.data.ads.admob;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;

/** An AdMob banner in the settings' ads: {"type": "ADMOB", "unitId": "..."}. */
public class AdmobAdItem extends AdItem {

    private final String mUnitId;

    public AdmobAdItem(JsonNode ad) {
        mType = SettingsConstants.AdType.ADMOB;
        mUnitId = ad.path("unitId").asText();
    }

    public String getUnitId() {
        return mUnitId;
    }
}
