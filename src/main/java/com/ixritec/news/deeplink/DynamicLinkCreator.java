package com.ixritec.news.deeplink;

import com.ixritec.entities.NewsItem;
import com.ixritec.news.managers.DeepLinkManager;

import io.reactivex.Observable;

import java.net.URI;

/**
 * Builds the link that is shared for an article: the article path /a/<id> on the web URL's host,
 * which DeepLinkManager reads back as that article.
 */
public class DynamicLinkCreator {

    public Observable<String> createNewsShareLink(NewsItem newsItem, String webUrl) {
        return Observable.fromCallable(() ->
                URI.create(webUrl).resolve("/" + DeepLinkManager.LINK_TYPE_ARTICLE + "/" + newsItem.getArticleId()).toString());
    }
}
