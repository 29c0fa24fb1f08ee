package com.obvizo.v2.data.ads;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The settings' ad strategy: one item per known entry of the "ads" array, in file order. Entries of
 * an unknown type are passed over. The list is built once per ads node, so settings loaded later
 * (Settings.loadSettings) give a new list and every call in between gives the same one.
 */
public class AdsStrategy {

    private static AdsStrategy sInstance;

    private JsonNode mAds;
    private ArrayList<AdItem> mItems;

    public static synchronized AdsStrategy getInstance() {
        if (sInstance == null) {
            sInstance = new AdsStrategy();
        }
        return sInstance;
    }

    public synchronized ArrayList<AdItem> getStrategyAdItems() {
        JsonNode ads = Settings.getGbsettingsAds();
        if (mItems == null || !Objects.equals(ads, mAds)) {
            mAds = ads;
            mItems = new ArrayList<AdItem>();
            if (ads != null) {
                for (JsonNode ad : ads) {
                    AdItem item = new AdItem().getAdItemsWithJson(ad);
                    if (item != null) {
                        mItems.add(item);
                    }
                }
            }
        }
        return mItems;
    }
}
