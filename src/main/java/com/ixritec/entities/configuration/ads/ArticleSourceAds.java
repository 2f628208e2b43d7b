/*
 * Article source ads: the AdsSection choice plus each network's interstitial ad unit id.
 */
package com.ixritec.entities.configuration.ads;

import java.util.List;

public class ArticleSourceAds extends AdsSection {
    private List<ArticleSourceNetwork> articleSourceNetworks;

    public List<ArticleSourceNetwork> getArticleSourceNetworks() {
        return articleSourceNetworks;
    }
}
