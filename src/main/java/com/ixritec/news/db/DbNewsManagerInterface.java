package com.ixritec.news.db;

import com.ixritec.entities.Article;
import com.ixritec.entities.NewsItem;
import com.ixritec.news.db.schema.PushTopics;

import io.reactivex.Observable;

import java.util.List;

/**
 * The app's database: push topics, saved articles and favourites.
 */
public interface DbNewsManagerInterface {
    Observable<List<PushTopics>> getPushTopicsForSources();

    void saveArticle(String articleId, Article article);

    /**
     * Errors when no article is saved under the id.
     */
    Observable<Article> getSavedArticle(String articleId);

    void addFavorite(NewsItem newsItem);

    void removeFavorite(NewsItem newsItem);

    List<NewsItem> getFavorites();
}
