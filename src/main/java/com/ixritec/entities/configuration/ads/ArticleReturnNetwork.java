/*
 * A network's interstitial ad unit id for returning from an article.
 */
package com.ixritec.entities.configuration.ads;

public class ArticleReturnNetwork extends AdNetwork {
    private String interstitialAdId;

    public String getInterstitialAdId() {
        return interstitialAdId;
    }
}
