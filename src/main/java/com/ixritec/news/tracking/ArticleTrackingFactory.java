/*
 * Builds the analytics events for the article screens as TrackingEvent objects that the caller
 * passes on; nothing is sent here. Events about a news item share one shape through itemEvent,
 * carrying the item's article and source ids, while the share and video events carry the article
 * title instead.
 */
package com.ixritec.news.tracking;

import com.ixritec.entities.Article;
import com.ixritec.entities.NewsItem;
import com.ixritec.tracking.events.TrackingEvent;

/**
 * The events of the article screens.
 */
public class ArticleTrackingFactory {

    public static TrackingEvent createArticleVisitEvent(NewsItem newsItem) {
        return itemEvent("article_visit", newsItem);
    }

    public static TrackingEvent createArticleVisitRelatedEvent(NewsItem parentItem, NewsItem relatedItem) {
        // The related item fills article_id and source_id, and the item being read is added as
        // parent_id so the two can be linked.
        return itemEvent("article_visit_related", relatedItem).put("parent_id", parentItem.getArticleId());
    }

    public static TrackingEvent createArticleFavoriteEvent(NewsItem newsItem) {
        return itemEvent("article_favorite", newsItem);
    }

    public static TrackingEvent createArticleUnFavoriteEvent(NewsItem newsItem) {
        return itemEvent("article_unfavorite", newsItem);
    }

    public static TrackingEvent createArticleGalleryOpenedEvent(NewsItem newsItem) {
        return itemEvent("article_gallery_opened", newsItem);
    }

    public static TrackingEvent createArticleMainImageOpenedEvent(NewsItem newsItem) {
        return itemEvent("article_main_image_opened", newsItem);
    }

    public static TrackingEvent createArticleSourceViewedEvent(NewsItem newsItem) {
        return itemEvent("article_source_viewed", newsItem);
    }

    public static TrackingEvent createArticleSharedEvent(Article article, String shareTarget) {
        return new TrackingEvent("article_shared").put("title", article.getTitle()).put("target", shareTarget);
    }

    public static TrackingEvent createArticleVideoPlayedEvent(Article article) {
        return new TrackingEvent("article_video_played").put("title", article.getTitle());
    }

    /**
     * Relies on put returning an event so the properties chain into one expression.
     */
    private static TrackingEvent itemEvent(String name, NewsItem newsItem) {
        return new TrackingEvent(name).put("article_id", newsItem.getArticleId()).put("source_id", newsItem.getSourceId());
    }
}
