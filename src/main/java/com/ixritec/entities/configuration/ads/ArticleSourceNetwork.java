/*
 * A network's interstitial ad unit id for the article source ads.
 */
package com.ixritec.entities.configuration.ads;

public class ArticleSourceNetwork extends AdNetwork {
    private String interstitialAdId;

    public String getInterstitialAdId() {
        return interstitialAdId;
    }
}
