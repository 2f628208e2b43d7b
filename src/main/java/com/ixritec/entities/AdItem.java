package com.ixritec.entities;

/**
 * An ad slot in a news list: the ad type and the ad unit that fills it.
 */
public class AdItem extends NewsItem {

    private final String type;
    private final String adUnitId;

    public AdItem(String type, String adUnitId) {
        this.type = type;
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
