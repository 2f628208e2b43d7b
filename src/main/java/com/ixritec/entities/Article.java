package com.ixritec.entities;

import java.util.List;

/**
 * The full content of a news item, with the related items in associates.
 */
public class Article {
    private String title;
    private String link;
    private String body;
    private String video;
    private List<NewsItem> associates;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getBody() {
        return body;
    }

    public String getVideo() {
        return video;
    }

    public List<NewsItem> getAssociates() {
        return associates;
    }
}
