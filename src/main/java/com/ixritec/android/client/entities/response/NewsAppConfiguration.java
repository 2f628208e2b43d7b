package com.ixritec.android.client.entities.response;

/**
 * The app's settings from the config call; both periods are in seconds.
 */
public class NewsAppConfiguration {
    private long configCachePeriod;
    private long sourcesCachePeriod;

    public long getConfigCachePeriod() {
        return configCachePeriod;
    }

    public long getSourcesCachePeriod() {
        return sourcesCachePeriod;
    }
}
