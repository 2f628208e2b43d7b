/*
 * Decides where ads go in the home news list and which ad unit id each placement uses, reading its
 * settings from the remote feature config. injectAdds wraps addAds in an Observable. addAds walks
 * the list in steps of the configured frequency and inserts AdItems, taking each ad's type from
 * the embedded distribution list and its unit id from the matching lookup method. Each unit id
 * lookup takes the selected network's entry, or the alternative network's entry when none matches.
 * The result is cached in the shared AdsConfig until resetAdsConfig clears it. The enable flags,
 * frequency and first position fall back to defaults when config is missing or throws, but most
 * unit id lookups expect their config section to be present.
 */
package com.ixritec.news.managers;

import com.ixritec.entities.AdItem;
import com.ixritec.entities.NewsItem;
import com.ixritec.entities.configuration.Ads;
import com.ixritec.entities.configuration.ads.ArticleDetailsAds;
import com.ixritec.entities.configuration.ads.ArticleDetailsNetwork;
import com.ixritec.entities.configuration.ads.ArticleReturnAds;
import com.ixritec.entities.configuration.ads.ArticleReturnNetwork;
import com.ixritec.entities.configuration.ads.ArticleSourceAds;
import com.ixritec.entities.configuration.ads.ArticleSourceNetwork;
import com.ixritec.entities.configuration.ads.HomeAds;
import com.ixritec.entities.configuration.ads.HomeNetwork;
import com.ixritec.entities.remote.RemoteFeatureConfig;
import com.ixritec.remoteconfig.RemoteFeatureConfigProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public class AdManager {

    /**
     * Cache of resolved ad unit ids, shared by every lookup; a null field means not yet resolved,
     * so that lookup reads the remote config again on its next call.
     */
    private AdsConfig adsConfig = new AdsConfig();

    private final RemoteFeatureConfigProvider remoteFeatureConfigProvider;

    public AdManager(RemoteFeatureConfigProvider remoteFeatureConfigProvider) {
        this.remoteFeatureConfigProvider = remoteFeatureConfigProvider;
    }


    /**
     * Inserts ads into articleList in place and emits that same list once. Positions start at the
     * first position and advance by the frequency in the growing list, since each insertion shifts
     * later items by one. The loop bound uses the size before any insertion. Example: first
     * position 1, frequency 5, 12 articles, max 3 gives ads at indices 1, 6 and 11, and then the
     * count stops the loop. When list mode is off, the list is emitted unchanged.
     */
    private void addAds(List<NewsItem> articleList, ObservableEmitter<? super List<NewsItem>> emitter) throws Exception {

        if (isHomeEmbeddedAdListEnabled()) {
            int numberOfAdsAdded = 0;

            int adFrequency = getAdFrequency();

            int firstAdPosition = getFirstAdPosition();

            int articleListSize = articleList.size();

            int maxAllowedAds = getMaxAllowedAds();

            // A maximum of zero, which is also the value when no config is loaded, inserts
            // nothing.
            while (maxAllowedAds > 0 && firstAdPosition < articleListSize && numberOfAdsAdded < maxAllowedAds) {
                // An index that already holds an AdItem is stepped over without counting, so a
                // second run over the same list with the same settings finds its ads in place and
                // adds none.
                if (!(articleList.get(firstAdPosition) instanceof AdItem)) {
                    // The running ad count, not the index, selects the entry in the distribution
                    // list.
                    AdItem newItem = createAdItem(firstAdPosition / adFrequency, numberOfAdsAdded);
                    articleList.add(firstAdPosition, newItem);
                    numberOfAdsAdded++;
                }

                firstAdPosition = firstAdPosition + adFrequency;
            }
        }
        emitter.onNext(articleList);
    }

    /**
     * Takes the ad type at index countOfExistingAds of the embedded distribution, so the
     * distribution needs at least as many entries as ads inserted; a shorter list makes List.get
     * throw, and Observable.create passes that to the subscriber as an error. Example:
     * distribution [BANNER, NATIVE_CONTENT] makes the first ad a banner and the second a native
     * content ad.
     */
    private AdItem createAdItem(int adPosition, int countOfExistingAds) {
        String desiredAdType = getHomeAds().getEmbeddedAdDistribution().get(countOfExistingAds);
        return createAdView(desiredAdType);
    }

    /**
     * Any unrecognised type string yields a banner, while a null string makes the switch throw
     * NullPointerException.
     */
    private AdItem createAdView(String viewType) {
        AdItem adItem;

        switch (viewType) {
            case "NATIVE_APP_INSTALL": {
                adItem = createNativeAppInstallAdItem();
                break;
            }

            case "NATIVE_CONTENT": {
                adItem = createNativeContentAdItem();
                break;
            }

            case "NATIVE_EXPRESS_AD": {
                adItem = createExpressAd();
                break;
            }

            case "BANNER": {
                adItem = createBannerAd();
                break;
            }

            default:
                adItem = createBannerAd();
        }

        return adItem;
    }

    /**
     * Each factory pairs the type name with the unit id resolved for that same type through
     * getAdUnitId.
     */
    private AdItem createBannerAd() {
        return new AdItem("BANNER", getAdUnitId("BANNER"));
    }

    private AdItem createExpressAd() {
        return new AdItem("NATIVE_EXPRESS_AD", getAdUnitId("NATIVE_EXPRESS_AD"));
    }

    private AdItem createNativeAppInstallAdItem() {
        return new AdItem("NATIVE_APP_INSTALL", getAdUnitId("NATIVE_APP_INSTALL"));
    }

    private AdItem createNativeContentAdItem() {
        return new AdItem("NATIVE_CONTENT", getAdUnitId("NATIVE_CONTENT"));
    }

    /**
     * Returns 5 when HomeAds is absent or reading the frequency throws; otherwise it returns the
     * configured value without any range check.
     */
    private int getAdFrequency() {
        int result = 5;

        try {
            final HomeAds ads = getHomeAds();
            if (ads != null) {
                result = ads.getFrequency();
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * BANNER and any unrecognised type both resolve to the home list banner id.
     */
    private String getAdUnitId(String adPositionType) {
        switch (adPositionType) {
            case "NATIVE_APP_INSTALL":
                return getAppInstallAdId();

            case "NATIVE_CONTENT":
                return getNativeContentAdId();

            case "NATIVE_EXPRESS_AD":
                return getNativeExpressAdId();

            case "BANNER":
            default:
                return getNewsListBannerAdId();
        }
    }

    /**
     * Null when the provider has no config; each section getter below chains off this and passes
     * the null through.
     */
    private Ads getAds() {
        RemoteFeatureConfig remoteFeatureConfig = getRemoteConfig();
        return (remoteFeatureConfig != null) ? remoteFeatureConfig.ads : null;
    }

    /**
     * Resolves once and caches in adsConfig. An entry for the selected network always overwrites
     * the id, while an alternative network entry only fills it while it is still null. So the
     * selected network wins in either order when its id is non-null: [alternative, selected] sets
     * and then overwrites, and [selected, alternative] keeps the first. If no entry matches, the
     * id stays null and the search repeats on each call. HomeAds must be present, or
     * homeAd.getSelectedNetwork throws.
     */
    private String getAppInstallAdId() {
        if (null == adsConfig.appInstallNativeAdId) {
            HomeAds homeAd = getHomeAds();
            String adNetwork = homeAd.getSelectedNetwork();
            String fallbackAdNetwork = homeAd.getAlternativeNetwork();

            for (HomeNetwork homeNetwork : homeAd.getHomeNetworks()) {
                boolean isFallbackAd = ((adsConfig.appInstallNativeAdId == null) && (homeNetwork.getNetwork().equals(fallbackAdNetwork)));
                boolean isPrimaryAd = homeNetwork.getNetwork().equals(adNetwork);
                if (isFallbackAd || isPrimaryAd) {
                    adsConfig.appInstallNativeAdId = homeNetwork.getNativeAppInstallAdId();
                }
            }
        }

        return adsConfig.appInstallNativeAdId;
    }

    private ArticleDetailsAds getArticleDetailsAds() {
        ArticleDetailsAds articleDetailsAds = null;
        Ads ads = getAds();
        if (ads != null) {
            articleDetailsAds = ads.getArticleDetailsAds();
        }

        return articleDetailsAds;
    }

    private ArticleReturnAds getArticleReturnAds() {
        ArticleReturnAds articleReturnAds = null;
        Ads ads = getAds();
        if (ads != null) {
            articleReturnAds = ads.getArticleReturnAds();
        }

        return articleReturnAds;
    }

    private ArticleSourceAds getArticleSourceAds() {
        ArticleSourceAds articleSourceAds = null;
        Ads ads = getAds();
        if (ads != null) {
            articleSourceAds = ads.getArticleSourceAds();
        }

        return articleSourceAds;
    }


    /**
     * Returns 1 when HomeAds is absent or reading it throws, so by default the first ad is
     * inserted after the first article.
     */
    private int getFirstAdPosition() {
        int result = 1;

        try {
            final HomeAds ads = getHomeAds();
            if (ads != null) {
                result = ads.getFirstPosition();
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    private HomeAds getHomeAds() {
        HomeAds homeAds = null;
        Ads ads = getAds();
        if (ads != null) {
            homeAds = ads.getHomeAds();
        }

        return homeAds;
    }

    /**
     * Zero when there is no config or no ads section. HomeAds is dereferenced without a check, but
     * addAds calls this only after isHomeEmbeddedAdListEnabled has found HomeAds present.
     */
    private int getMaxAllowedAds() {
        int result = 0;
        RemoteFeatureConfig remoteConfig = getRemoteConfig();
        if (remoteConfig != null) {
            Ads ads = remoteConfig.ads;
            if (ads != null) {
                result = ads.getHomeAds().getMaxAllowedAds();
            }
        }

        return result;
    }

    /**
     * Same selected-over-alternative resolution as getAppInstallAdId, caching the native content
     * id in nativeContentAdId.
     */
    private String getNativeContentAdId() {
        if (null == adsConfig.nativeContentAdId) {
            HomeAds homeAds = getHomeAds();
            String adNetwork = homeAds.getSelectedNetwork();
            String fallbackAdNetwork = homeAds.getAlternativeNetwork();

            for (HomeNetwork homeNetwork : homeAds.getHomeNetworks()) {
                boolean isFallbackAd = ((adsConfig.nativeContentAdId == null) && (homeNetwork.getNetwork().equals(fallbackAdNetwork)));
                boolean isPrimaryAd = homeNetwork.getNetwork().equals(adNetwork);
                if (isFallbackAd || isPrimaryAd) {
                    adsConfig.nativeContentAdId = homeNetwork.getNativeContentAdId();
                }
            }
        }

        return adsConfig.nativeContentAdId;
    }

    /**
     * Same resolution, caching the home networks' banner id in newsListAdId.
     */
    private String getNewsListBannerAdId() {
        if (null == adsConfig.newsListAdId) {
            HomeAds homeAds = getHomeAds();
            String adNetwork = homeAds.getSelectedNetwork();
            String fallbackAdNetwork = homeAds.getAlternativeNetwork();

            for (HomeNetwork homeNetwork : homeAds.getHomeNetworks()) {
                boolean isFallbackAd = ((adsConfig.newsListAdId == null) && (homeNetwork.getNetwork().equals(fallbackAdNetwork)));
                boolean isPrimaryAd = homeNetwork.getNetwork().equals(adNetwork);
                if (isFallbackAd || isPrimaryAd) {
                    adsConfig.newsListAdId = homeNetwork.getBannerAdId();
                }
            }
        }

        return adsConfig.newsListAdId;
    }

    /**
     * Every lookup asks the provider afresh, so enable flags, frequency and positions follow
     * config changes at once, unlike the cached unit ids.
     */
    private RemoteFeatureConfig getRemoteConfig() {
        return remoteFeatureConfigProvider.getRemoteFeatureConfig();
    }

    /**
     * True only when HomeAds is present, enabled and typed "list"; a null type or any other
     * exception gives false.
     */
    private boolean isHomeEmbeddedAdListEnabled() {
        boolean result = false;
        try {
            final HomeAds ads = getHomeAds();
            result = ads != null && ads.getEnabled() && ads.getType().equals("list");
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * Same resolution and caching for the article details banner id; throws if the article details
     * section is absent.
     */
    public String getArticleDetailsBannerAdId() {

        if (null == adsConfig.articleDetailsBannerAdId) {
            ArticleDetailsAds articleDetailsAds = getArticleDetailsAds();
            String adNetwork = articleDetailsAds.getSelectedNetwork();
            String fallbackAdNetwork = articleDetailsAds.getAlternativeNetwork();

            for (ArticleDetailsNetwork articleDetailsNetwork : articleDetailsAds.getArticleDetailsNetworks()) {
                boolean isFallbackAd = ((adsConfig.articleDetailsBannerAdId == null) && (articleDetailsNetwork.getNetwork().equals(fallbackAdNetwork)));
                boolean isPrimaryAd = articleDetailsNetwork.getNetwork().equals(adNetwork);
                if (isFallbackAd || isPrimaryAd) {
                    adsConfig.articleDetailsBannerAdId = articleDetailsNetwork.getBannerAdId();
                }
            }

        }

        return adsConfig.articleDetailsBannerAdId;
    }

    /**
     * The only unit id lookup that tolerates a missing section: with no article return config, or
     * no matching network, it returns an empty string instead of null and tries again on the next
     * call.
     */
    public String getArticleReturnInterstitialAdId() {
        if (adsConfig != null && adsConfig.articleReturnInterstitialAdId == null) {
            ArticleReturnAds articleReturnAds = getArticleReturnAds();
            if (articleReturnAds != null) {
                String adNetwork = articleReturnAds.getSelectedNetwork();
                String fallbackAdNetwork = articleReturnAds.getAlternativeNetwork();

                for (ArticleReturnNetwork articleReturnNetwork : articleReturnAds.getArticleReturnNetworks()) {
                    boolean isFallbackAd = ((adsConfig.articleReturnInterstitialAdId == null) && (articleReturnNetwork.getNetwork().equals(fallbackAdNetwork)));
                    boolean isPrimaryAd = articleReturnNetwork.getNetwork().equals(adNetwork);
                    if (isFallbackAd || isPrimaryAd) {
                        adsConfig.articleReturnInterstitialAdId = articleReturnNetwork.getInterstitialAdId();
                    }
                }

            }
        }

        String interstitialAdId = "";
        if (adsConfig != null) {
            interstitialAdId = adsConfig.articleReturnInterstitialAdId != null ? adsConfig.articleReturnInterstitialAdId : interstitialAdId;
        }

        return interstitialAdId;
    }

    /**
     * Same resolution for the article source interstitial id; throws if that section is absent.
     */
    public String getArticleSourceInterstitialAdId() {

        if (null == adsConfig.articleSourceInterstitialAdId) {
            ArticleSourceAds articleSourceAds = getArticleSourceAds();
            String adNetwork = articleSourceAds.getSelectedNetwork();
            String fallbackAdNetwork = articleSourceAds.getAlternativeNetwork();

            for (ArticleSourceNetwork articleSourceNetwork : articleSourceAds.getArticleSourceNetworks()) {
                boolean isFallbackAd = ((adsConfig.articleSourceInterstitialAdId == null) && (articleSourceNetwork.getNetwork().equals(fallbackAdNetwork)));
                boolean isPrimaryAd = articleSourceNetwork.getNetwork().equals(adNetwork);
                if (isFallbackAd || isPrimaryAd) {
                    adsConfig.articleSourceInterstitialAdId = articleSourceNetwork.getInterstitialAdId();
                }
            }

        }

        return adsConfig.articleSourceInterstitialAdId;

    }

    /**
     * Served from the newsListAdId cache through the banner route of getAdUnitId.
     */
    public String getHomeBannerAdUnitId() {
        return getAdUnitId("BANNER");
    }

    /**
     * Resolves the native express id from the home networks with the same
     * selected-over-alternative rule and caches it in nativeExpressAdId.
     */
    public String getNativeExpressAdId(){
        if (null == adsConfig.nativeExpressAdId) {
            HomeAds homeAds = getHomeAds();
            String adNetwork = homeAds.getSelectedNetwork();
            String fallbackAdNetwork = homeAds.getAlternativeNetwork();

            for (HomeNetwork homeNetwork : homeAds.getHomeNetworks()) {
                boolean isFallbackAd = ((adsConfig.nativeExpressAdId == null) && (homeNetwork.getNetwork().equals(fallbackAdNetwork)));
                boolean isPrimaryAd = homeNetwork.getNetwork().equals(adNetwork);
                if (isFallbackAd || isPrimaryAd) {
                    adsConfig.nativeExpressAdId = homeNetwork.getNativeExpressAdId();
                }
            }
        }

        return adsConfig.nativeExpressAdId;
    }

    /**
     * Returns the native express id, not the banner id cached in newsListAdId.
     */
    public String getNewsListAdId() {
        return this.getNativeExpressAdId();
    }

    public String getTestDevice() {
        return "";
    }

    /**
     * Cold Observable: addAds runs on each subscription and edits allArticles itself rather than a
     * copy, so the caller and the subscribers see the same list with ads inserted.
     */
    public Observable<List<NewsItem>> injectAdds(List<NewsItem> allArticles){
        return Observable.create(emitter -> addAds(allArticles, emitter));
    }

    /**
     * Banner mode needs HomeAds present, enabled and typed "banner", and list mode not active, so
     * the two modes never report enabled together.
     */
    public boolean isHomeBannerAdEnabled() {
        boolean result = !isHomeEmbeddedAdListEnabled();

        try {
            final HomeAds ads = getHomeAds();
            result = result && ads != null && ads.getEnabled() && ads.getType().equals("banner");
        } catch (Exception ignored) {}

        return result;
    }

    /**
     * Clears every cached id so that the next lookups resolve from the current remote config;
     * without this call, ids resolved earlier keep being returned after the config changes.
     */
    public void resetAdsConfig() {
        this.adsConfig.appInstallNativeAdId = null;
        this.adsConfig.articleReturnInterstitialAdId = null;
        this.adsConfig.articleDetailsBannerAdId = null;
        this.adsConfig.newsListAdId = null;
        this.adsConfig.nativeContentAdId = null;
        this.adsConfig.articleSourceInterstitialAdId = null;
        this.adsConfig.nativeExpressAdId = null;
    }


    private class AdsConfig {

        String appInstallNativeAdId;

        String nativeContentAdId;

        String newsListAdId;

        String articleReturnInterstitialAdId;

        String articleDetailsBannerAdId;

        String articleSourceInterstitialAdId;

        String nativeExpressAdId;
    }

}
