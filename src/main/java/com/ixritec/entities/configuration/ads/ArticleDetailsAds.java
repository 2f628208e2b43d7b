/*
 * Article details ads: the AdsSection choice plus each network's entry holding its banner ad unit
 * id.
 */
package com.ixritec.entities.configuration.ads;

import java.util.List;

public class ArticleDetailsAds extends AdsSection {
    private List<ArticleDetailsNetwork> articleDetailsNetworks;

    public List<ArticleDetailsNetwork> getArticleDetailsNetworks() {
        return articleDetailsNetworks;
    }
}
