/*
 * Reads the Smart AdServer ids from one ad entry of the settings. The site and format ids are read
 * as ints and become 0 when missing. The page id is kept as text and becomes an empty string when
 * missing.
 */
package com.obvizo.v2.data.ads.smartad;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;

/** A Smart AdServer banner in the settings' ads: {"type": "SMARTAD", "siteId": 0, "pageId": "...", "formatId": 0}. */
public class SmartAdItem extends AdItem {

    private final int mSiteId;
    private final String mPageId;
    private final int mFormatId;

    public SmartAdItem(JsonNode ad) {
        mType = SettingsConstants.AdType.SMARTAD;
        mSiteId = ad.path("siteId").asInt();
        mPageId = ad.path("pageId").asText();
        mFormatId = ad.path("formatId").asInt();
    }

    public int getSiteId() {
        return mSiteId;
    }

    public String getPageId() {
        return mPageId;
    }

    public int getFormatId() {
        return mFormatId;
    }
}
