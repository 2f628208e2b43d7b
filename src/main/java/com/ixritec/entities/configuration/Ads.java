/*
 * Holds the four per-place sections; each is an AdsSection with its own selected and alternative
 * network names plus its own list of network entries.
 */
package com.ixritec.entities.configuration;

import com.ixritec.entities.configuration.ads.ArticleDetailsAds;
import com.ixritec.entities.configuration.ads.ArticleReturnAds;
import com.ixritec.entities.configuration.ads.ArticleSourceAds;
import com.ixritec.entities.configuration.ads.HomeAds;

/**
 * The ads section of the remote feature config, one part per place that shows ads.
 */
public class Ads {
    /**
     * Null when the config leaves this section out, and the same holds for the other three fields.
     */
    private HomeAds homeAds;
    private ArticleDetailsAds articleDetailsAds;
    private ArticleReturnAds articleReturnAds;
    private ArticleSourceAds articleSourceAds;

    public HomeAds getHomeAds() {
        return homeAds;
    }

    public ArticleDetailsAds getArticleDetailsAds() {
        return articleDetailsAds;
    }

    public ArticleReturnAds getArticleReturnAds() {
        return articleReturnAds;
    }

    public ArticleSourceAds getArticleSourceAds() {
        return articleSourceAds;
    }
}
