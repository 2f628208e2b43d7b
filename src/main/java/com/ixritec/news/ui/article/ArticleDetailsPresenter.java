/*
 * Drives the article details screen: it loads an article, renders it, and handles sharing,
 * favorites, font size and tracking for the view. onViewCreated picks the load path: an article
 * passed in is rendered at once, a downloaded item is read from storage, and anything else goes
 * through loadArticle. If the storage read fails, the presenter falls back to loadArticle with
 * saving turned on. Async results come back on the main thread and touch the view only after
 * isViewAvailable or isViewDestroyed checks. Sharing first builds a dynamic link, and if that
 * fails it uses the article's own link instead.
 */
package com.ixritec.news.ui.article;

import com.ixritec.entities.Article;
import com.ixritec.entities.NewsItem;
import com.ixritec.news.deeplink.DynamicLinkCreator;
import com.ixritec.news.managers.FavoritesManager;
import com.ixritec.news.managers.NewsManager;
import com.ixritec.news.managers.ShareManager;
import com.ixritec.news.managers.TextManager;
import com.ixritec.news.models.DetailsWrapper;
import com.ixritec.news.models.parse.ArticleMeta;
import com.ixritec.news.tracking.ArticleTrackingFactory;
import com.ixritec.news.tracking.TrackingManager;
import com.ixritec.news.ui.base.BaseNewsPresenter;
import com.ixritec.remoteconfig.RemoteFeatureConfigProvider;
import com.ixritec.tracking.events.BehaviorEvents;
import com.ixritec.tracking.events.ScreenEvents;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ArticleDetailsPresenter extends BaseNewsPresenter<ArticleDetailsView> {

    /**
     * Sent with the open-screen event, which onViewCreated tracks only when the view is created
     * for the first time.
     */
    private static final String SCREEN_NAME = "article_details";
    /**
     * Holds the subscription from the most recent network load; it is reassigned on each
     * loadArticle call and disposed in unbind.
     */
    private Disposable articleLoaderDisposable;
    private Disposable articleMetaDisposable;
    private NewsManager newsManager;
    private TrackingManager tracking;
    private ShareManager shareManager;
    private TextManager textManager;
    private DynamicLinkCreator linksCreator;
    private final FavoritesManager favoritesManager;
    private RemoteFeatureConfigProvider remoteFeatureConfigProvider;

    public ArticleDetailsPresenter(NewsManager newsManager, DynamicLinkCreator linksCreator, ArticleDetailsView view,
                                   TrackingManager tracking, ShareManager shareManager,
                                   TextManager textManager,
                                   FavoritesManager favoritesManager,
                                   RemoteFeatureConfigProvider remoteFeatureConfigProvider) {
        super(view);
        this.newsManager = newsManager;
        this.view = new WeakReference<>(view);
        this.tracking = tracking;
        this.shareManager = shareManager;
        this.linksCreator = linksCreator;
        this.textManager = textManager;
        this.favoritesManager = favoritesManager;
        this.remoteFeatureConfigProvider = remoteFeatureConfigProvider;
    }

    /**
     * Runs on the main thread after a network load. saveAfterLoad is true only on the fallback
     * from a failed storage read. When the view is unavailable, the article is neither saved nor
     * rendered.
     */
    private void onArticleLoaded(boolean saveAfterLoad, NewsItem newsItem, Article article) throws Exception {
        if(isViewAvailable()) {
            if(saveAfterLoad) {
                newsManager.saveArticle(newsItem, article);
            }

            handleLoadedArticle(article);
        }
    }

    /**
     * The error is always tracked, but the screen only switches to its retry state when the view
     * is still available.
     */
    private void onArticleLoadError(Throwable ex) throws Exception {
        tracking.track(ex);
        if(isViewAvailable()) {
            handleArticleLoadingFailed();
        }
    }

    private String getWebUrl() {
        return remoteFeatureConfigProvider.getRemoteFeatureConfig().webUrl;
    }

    /**
     * The opposite of handleLoadedArticle: it shows the error and the retry button and hides the
     * details and the spinner.
     */
    private void handleArticleLoadingFailed() {
        getView().showUnknownError();
        getView().hideArticleDetails();
        getView().showRetryButton();
        getView().hideLoading();
    }

    private void handleLoadedArticle(Article article) {
        getView().hideLoading();
        getView().showArticleDetails();
        getView().hideRetryButton();
        renderArticle(article);
    }

    /**
     * A stored article is rendered without being saved again, because it already came from
     * storage.
     */
    private void onStoredArticleLoaded(Article article) throws Exception {
        if(isViewAvailable()) {
            handleLoadedArticle(article);
        }
    }

    /**
     * The storage error is not tracked here. Instead the article is loaded from the network with
     * saveAfterLoad set, so the fetched copy is saved.
     */
    private void onStoredArticleLoadError(NewsItem newsItem, Throwable ex) throws Exception {
        // Article could not be loaded from storage, fetch it online and save it

        loadArticle(newsItem, true);
    }

    /**
     * This subscription is not stored, so unbind does not dispose it. With no subscribeOn here,
     * fetchSavedArticle decides which thread the read runs on.
     */
    private void loadArticleFromStorage(final NewsItem newsItem) {
        newsManager.fetchSavedArticle(newsItem.getArticleId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStoredArticleLoaded, e -> onStoredArticleLoadError(newsItem, e));
    }

    /**
     * The link is given to the view before the selector opens, so a later shareTargetSelected call
     * gets it as shareLink.
     */
    private void onShareLinkCreated(String link) throws Exception {
        if(isViewAvailable()) {
            getView().hideLoading();
            getView().updateShareLink(link);
            getView().showShareSelector(shareManager.getBasicSharePackages());
        }
    }

    /**
     * Sharing still goes ahead: shareFullArticle swaps in the article's original link and tracks
     * "original_article_shared", then the selector is shown as usual.
     */
    private void onShareLinkError(Article article, Throwable ex) throws Exception {
        tracking.track(ex);
        if(isViewAvailable()) {
            getView().hideLoading();
            shareFullArticle(article);
            getView().showShareSelector(shareManager.getBasicSharePackages());
        }
    }

    private String prepareYouTubeVideoUrl(String video) {
        return "https://www.youtube.com/watch?v=" + video;
    }

    private void onRelatedShareLinkCreated(NewsItem item, String link) throws Exception {
        if(isViewAvailable()) {
            getView().hideLoading();
            getView().showShareSelectorForRelatedItem(shareManager.getBasicSharePackages(), item, link);
        }
    }

    /**
     * Source titles are adjusted only for a non-null, non-empty associates list. The true flag
     * marks a full render, unlike the false that onViewCreated passes for an article it already
     * has.
     */
    private void renderArticle(Article article) {
        if(article.getAssociates() != null && !article.getAssociates().isEmpty()) {
            newsManager.adjustSourceTitles(article.getAssociates());
        }

        getView().renderArticle(article, true);
    }

    private void shareFullArticle(Article article) {
        getView().updateShareLink(article.getLink());
        tracking.track(ArticleTrackingFactory.createArticleSharedEvent(article, "original_article_shared"));
    }

    private void trackArticleDetailsScreen() {
        tracking.track(new ScreenEvents.OpenScreenEvent(SCREEN_NAME));
    }

    private void trackArticleOpened(NewsItem newsItem) {
        tracking.track(ArticleTrackingFactory.createArticleVisitEvent(newsItem));
    }

    /**
     * The event is tracked first, then the local favorite is saved, then a remote sync is
     * requested; removeArticleFromFavorites follows the same order.
     */
    void addArticleToFavorites(NewsItem newsItem, ArticleMeta meta) {
        tracking.track(ArticleTrackingFactory.createArticleFavoriteEvent(newsItem));
        newsManager.addToFavorites(newsItem);
        favoritesManager.updateRemoteFavorites();
    }

    void loadArticle(NewsItem newsItem) {
        loadArticle(newsItem, false);
    }

    void notifyArticleImageClicked(NewsItem newsItem) {
        tracking.track(ArticleTrackingFactory.createArticleGalleryOpenedEvent(newsItem));
    }

    /**
     * The size is changed in textManager before the view is asked to refresh, so the refresh picks
     * up the new size.
     */
    void onDecreaseTextSizeRequested() {
        textManager.decreaseFontSize();
        getView().updateFontSizes();
        // Track font size change
        tracking.track(new BehaviorEvents.FontSizeChangedEvent());
    }

    void onIncreaseTextSizeRequest() {
        textManager.increaseFontSize();
        getView().updateFontSizes();

        // Track font size change
        tracking.track(new BehaviorEvents.FontSizeChangedEvent());
    }

    void onMainArticleImageClicked(NewsItem newsItem) {
        tracking.track(ArticleTrackingFactory.createArticleMainImageOpenedEvent(newsItem));
    }

    void onRelatedArticleClicked(DetailsWrapper relatedParentItem, NewsItem relatedItem) {
        tracking.track(ArticleTrackingFactory.createArticleVisitRelatedEvent(relatedParentItem.getNewsItem(), relatedItem));
        getView().openNewArticle(relatedItem);
    }

    /**
     * A null shareLink means no link has been built yet, so one is created on the io scheduler
     * from the remote-config web URL while the spinner shows. If a link already exists, the
     * selector opens at once, but only if the view is not destroyed.
     */
    void onShareItemClicked(NewsItem newsItem, String shareLink, Article article) {
        if(shareLink == null) {
            getView().showLoading();
            linksCreator.createNewsShareLink(newsItem, getWebUrl())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(link -> onShareLinkCreated(link),
                            e -> onShareLinkError(article, e));
        } else if (!isViewDestroyed()){
            getView().showShareSelector(shareManager.getBasicSharePackages());
        }
    }

    /**
     * Remote articles use their own web URL as the link base and all others use the remote-config
     * URL. Failures go to onRelatedShareLinkError, which shows an error instead of falling back to
     * a link.
     */
    void onShareRelatedItem(NewsItem newsItem) {
        linksCreator.createNewsShareLink(newsItem, newsItem.isRemoteArticle() ? newsItem.getWebUrl() : getWebUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(link -> onRelatedShareLinkCreated(newsItem, link),
                        this::onRelatedShareLinkError);
    }

    /**
     * Tracking happens only when firstTimeToCreateView is true, so recreating the view for the
     * same item does not count a second visit or screen open.
     */
    void onViewCreated(NewsItem newsItem, Article article, boolean firstTimeToCreateView) {
        // Fast rendering of the basic fields
        getView().renderArticleBasicDetails();
        // Full rendering will be available on success callback
        if(article == null) {
            // Only items marked DOWNLOADED try storage first. If that read fails,
            // onStoredArticleLoadError still falls back to the network.
            if(newsItem.getDownloadStatus() == NewsItem.DownloadStatus.DOWNLOADED) {
                loadArticleFromStorage(newsItem);
            } else {
                loadArticle(newsItem);
            }
        } else {
            // The article is already in hand, so the details are rendered and shown directly, with
            // no loading state and no load.
            getView().renderArticle(article, false);
            getView().showArticleDetails();
            getView().hideRetryButton();
        }

        if(firstTimeToCreateView) {
            trackArticleOpened(newsItem);
            trackArticleDetailsScreen();
        }
    }

    /**
     * The error is tracked even when the view is gone. This path only shows a generic error; it
     * does not fall back like onShareLinkError.
     */
    private void onRelatedShareLinkError(Throwable ex) throws Exception {
        tracking.track(ex);
        if(isViewAvailable()) {
            getView().hideLoading();
            getView().showUnknownError();
        }
    }

    void openArticleSourceContent(Article article, NewsItem newsItem) {
        if(!isViewDestroyed()) {
            getView().openArticleInWebView(article);
            tracking.track(ArticleTrackingFactory.createArticleSourceViewedEvent(newsItem));
        }
    }

    /**
     * Any url without an "http" prefix is taken as a video id, for example "xyz" becomes a youtube
     * watch URL. Because "https" also starts with "http", full secure URLs pass through unchanged.
     */
    void openVideoExternally(String url, Article article) {
        if(!isViewDestroyed()) {
            if(!url.startsWith("http")) {
                url = prepareYouTubeVideoUrl(url);
            }

            getView().openUrlInWebView(url, article);
            tracking.track(ArticleTrackingFactory.createArticleVideoPlayedEvent(article));
        }
    }

    void removeArticleFromFavorites(NewsItem newsItem, ArticleMeta meta) {
        tracking.track(ArticleTrackingFactory.createArticleUnFavoriteEvent(newsItem));
        newsManager.removeFromFavorites(newsItem);
        favoritesManager.updateRemoteFavorites();
    }

    /**
     * Facebook targets get only the link through the view. Every other app gets text built by
     * prepareShareData. The tracked target is "Facebook" or the raw package name.
     */
    void shareTargetSelected(String packageName, String appName, Article article, String shareLink) {
        if(!isViewDestroyed()) {
            String shareTarget;

            if(shareManager.isFacebook(packageName)) {
                getView().shareOnFacebook(shareLink);
                shareTarget = "Facebook";
            } else {
                String shareText = shareManager.prepareShareData(article, packageName, shareLink);
                getView().openShareIntent(packageName, appName, article.getTitle(), shareText);
                shareTarget = packageName;
            }

            tracking.track(ArticleTrackingFactory.createArticleSharedEvent(article, shareTarget));
        }
    }

    /**
     * Only the two stored disposables are released. The storage read and the share-link
     * subscriptions are not kept, so they are not disposed here.
     */
    @Override
    public void unbind() {
        dispose(articleLoaderDisposable);
        dispose(articleMetaDisposable);
    }

    /**
     * Does nothing when there is no view. Items with a remote article are fetched with
     * getRemoteArticle and the rest by article id. The filterInactiveView2 filter runs before
     * observeOn, so results it rejects never reach the main-thread callbacks.
     */
    private void loadArticle(final NewsItem newsItem,  final boolean saveAfterLoad) {
        if(getView() == null) {
            return;
        }

        getView().showLoading();

        articleLoaderDisposable = (newsItem.getRemoteArticle() != null
                ? newsManager.getRemoteArticle(newsItem)
                : newsManager.getArticle(newsItem.getArticleId()))
                .subscribeOn(Schedulers.io())
                .filter(filterInactiveView2())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(article -> onArticleLoaded(saveAfterLoad, newsItem, article), this::onArticleLoadError);
    }
}
