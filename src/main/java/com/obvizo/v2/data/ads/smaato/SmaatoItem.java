/*
 * Reads the Smaato publisher and adspace ids as longs from one ad entry of the settings. asLong
 * gives 0 for a missing key, so an entry without ids still builds an item with both ids at 0.
 */
package com.obvizo.v2.data.ads.smaato;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;

/** A Smaato banner in the settings' ads: {"type": "SMAATO", "publisherId": 0, "adspaceId": 0}. */
public class SmaatoItem extends AdItem {

    private final long mPublisherId;
    private final long mAdspaceId;

    public SmaatoItem(JsonNode ad) {
        mType = SettingsConstants.AdType.SMAATO;
        mPublisherId = ad.path("publisherId").asLong();
        mAdspaceId = ad.path("adspaceId").asLong();
    }

    public long getPublisherId() {
        return mPublisherId;
    }

    public long getAdspaceId() {
        return mAdspaceId;
    }
}
