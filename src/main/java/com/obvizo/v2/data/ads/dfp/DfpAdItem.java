package com.obvizo.v2.data.ads.dfp;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;

/** A DFP (Google Ad Manager) banner in the settings' ads: {"type": "DFP", "unitId": "..."}. */
public class DfpAdItem extends AdItem {

    private final String mUnitId;

    public DfpAdItem(JsonNode ad) {
        mType = SettingsConstants.AdType.DFP;
        mUnitId = ad.path("unitId").asText();
    }

    public String getUnitId() {
        return mUnitId;
    }
}
