/*
 * Response body wrapping the news list, which is null when the body omits it.
 */
package com.ixritec.android.client.entities.response;

import com.ixritec.entities.NewsItem;

import java.util.List;

public class NewsListResponse {
    private List<NewsItem> news;

    public List<NewsItem> getNews() {
        return news;
    }
}
