package com.ixritec.entities.configuration.ads;

/**
 * The ad network chosen for a place, and the one used where the chosen one has no entry.
 */
public abstract class AdsSection {
    private String selectedNetwork;
    private String alternativeNetwork;

    public String getSelectedNetwork() {
        return selectedNetwork;
    }

    public String getAlternativeNetwork() {
        return alternativeNetwork;
    }
}
