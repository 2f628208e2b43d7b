/*
 * A network's banner ad unit id for the article details screen.
 */
package com.ixritec.entities.configuration.ads;

public class ArticleDetailsNetwork extends AdNetwork {
    private String bannerAdId;

    public String getBannerAdId() {
        return bannerAdId;
    }
}
