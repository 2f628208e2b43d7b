/*
 * Home list ad settings on top of the AdsSection choice: per-network ad unit ids, placement
 * numbers, an on/off switch and the ad type.
 */
package com.ixritec.entities.configuration.ads;

import java.util.List;

/**
 * Home list ads: type "list" embeds ads in the list, "banner" shows one banner.
 */
public class HomeAds extends AdsSection {
    private List<HomeNetwork> homeNetworks;
    /**
     * These are plain ints, so this field and the two below read as 0 when the config omits them.
     */
    private int frequency;
    private int firstPosition;
    private int maxAllowedAds;
    private List<String> embeddedAdDistribution;
    /**
     * Reads as false when the config omits it.
     */
    private boolean enabled;
    private String type;

    public List<HomeNetwork> getHomeNetworks() {
        return homeNetworks;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public int getMaxAllowedAds() {
        return maxAllowedAds;
    }

    public List<String> getEmbeddedAdDistribution() {
        return embeddedAdDistribution;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public String getType() {
        return type;
    }
}
