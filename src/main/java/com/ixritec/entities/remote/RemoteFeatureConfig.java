package com.ixritec.entities.remote;

import com.ixritec.entities.configuration.Ads;

import java.util.List;

/**
 * The features and endpoints that remote config publishes. logosUrl is a format with one %s for the
 * source name.
 */
public class RemoteFeatureConfig {
    public Ads ads;
    public String apiBaseUrl;
    public String imagesBaseUrl;
    public String thumborKey;
    public String testImageUrl;
    public String logosUrl;
    public String parseServerUrl;
    public String webUrl;
    public List<String> remoteUrls;
}
