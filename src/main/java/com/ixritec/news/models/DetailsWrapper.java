package com.ixritec.news.models;

import com.ixritec.entities.NewsItem;

/**
 * The news item that a details screen shows.
 */
public class DetailsWrapper {
    private final NewsItem newsItem;

    public DetailsWrapper(NewsItem newsItem) {
        this.newsItem = newsItem;
    }

    public NewsItem getNewsItem() {
        return newsItem;
    }
}
