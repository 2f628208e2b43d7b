/*
 * Ads shown on return from an article: the AdsSection choice plus each network's interstitial ad
 * unit id.
 */
package com.ixritec.entities.configuration.ads;

import java.util.List;

public class ArticleReturnAds extends AdsSection {
    private List<ArticleReturnNetwork> articleReturnNetworks;

    public List<ArticleReturnNetwork> getArticleReturnNetworks() {
        return articleReturnNetworks;
    }
}
