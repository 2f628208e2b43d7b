package com.ixritec.news.managers;

import android.util.Log;

import com.ixritec.android.client.api.News;
import com.ixritec.android.client.api.Sources;
import com.ixritec.entities.Article;
import com.ixritec.entities.NewsItem;
import com.ixritec.entities.Source;
import com.ixritec.news.db.DbNewsManagerInterface;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Articles from the News API, saved articles and favourites in the database, and source titles
 * from the Sources API.
 */
public class NewsManager {

    private final News newsApi;
    private final Sources sourcesApi;
    private final DbNewsManagerInterface db;
    private final ConfigurationManager configurationManager;
    /**
     * The sources list, kept while ConfigurationManager.sourcesReloadNeeded() is false.
     */
    private volatile List<Source> sources;

    public NewsManager(News newsApi, Sources sourcesApi, DbNewsManagerInterface db, ConfigurationManager configurationManager) {
        this.newsApi = newsApi;
        this.sourcesApi = sourcesApi;
        this.db = db;
        this.configurationManager = configurationManager;
    }

    public Observable<Article> getArticle(String articleId) {
        return withSources(newsApi.getArticle2(articleId));
    }

    public Observable<Article> getRemoteArticle(NewsItem newsItem) {
        return withSources(newsApi.getRemoteArticle2(newsItem.getRemoteArticle()));
    }

    public void saveArticle(NewsItem newsItem, Article article) {
        db.saveArticle(newsItem.getArticleId(), article);
        newsItem.setDownloadStatus(NewsItem.DownloadStatus.DOWNLOADED);
    }

    /**
     * Errors when no article is stored under the id.
     */
    public Observable<Article> fetchSavedArticle(String articleId) {
        return withSources(db.getSavedArticle(articleId));
    }

    public void addToFavorites(NewsItem newsItem) {
        db.addFavorite(newsItem);
    }

    public void removeFromFavorites(NewsItem newsItem) {
        db.removeFavorite(newsItem);
    }

    /**
     * Fills each item's source title from the sources list. When the list must be loaded first, the
     * titles are filled once it arrives; if it does not, the items keep their titles.
     */
    public void adjustSourceTitles(List<NewsItem> items) {
        if (sourcesKept()) {
            applySourceTitles(items);
            return;
        }
        loadSources()
                .subscribeOn(Schedulers.io())
                .subscribe(loaded -> applySourceTitles(items), e -> Log.w("NEWS", "Sources not loaded", e));
    }

    /**
     * Hands the article on after the sources list, when it must be (re)loaded, has been loaded on a
     * background thread, so that adjustSourceTitles applies the kept list at once. If the list does
     * not load, the article is handed on without it.
     */
    private Observable<Article> withSources(Observable<Article> article) {
        return article.flatMap(loaded -> sourcesKept()
                ? Observable.just(loaded)
                : loadSources()
                        .subscribeOn(Schedulers.io())
                        .map(list -> loaded)
                        .doOnError(e -> Log.w("NEWS", "Sources not loaded", e))
                        .onErrorReturnItem(loaded));
    }

    private boolean sourcesKept() {
        return sources != null && !configurationManager.sourcesReloadNeeded();
    }

    private Observable<List<Source>> loadSources() {
        return sourcesApi.getSources2().map(response -> {
            sources = response.getSources();
            configurationManager.saveLastSourcesRetrievalDate();
            return sources;
        });
    }

    private void applySourceTitles(List<NewsItem> items) {
        for (NewsItem item : items) {
            for (Source source : sources) {
                if (source.getId().equals(item.getSourceId())) {
                    item.setSourceTitle(source.getTitle());
                }
            }
        }
    }
}
