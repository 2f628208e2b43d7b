package com.ixritec.entities.configuration.ads;

/**
 * One ad network's entry in a section: its name and, in the subclasses, its ad unit ids.
 */
public abstract class AdNetwork {
    private String network;

    public String getNetwork() {
        return network;
    }
}
