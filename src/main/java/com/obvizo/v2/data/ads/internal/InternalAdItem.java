package com.obvizo.v2.data.ads.internal;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;

/** The app's own banner (an image and the link it opens) in the settings' ads: {"type": "INTERNAL", "imageUrl": "...", "link": "..."}. */
public class InternalAdItem extends AdItem {

    private final String mImageUrl;
    private final String mLink;

    public InternalAdItem(JsonNode ad) {
        mType = SettingsConstants.AdType.INTERNAL;
        mImageUrl = ad.path("imageUrl").asText();
        mLink = ad.path("link").asText();
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getLink() {
        return mLink;
    }
}
