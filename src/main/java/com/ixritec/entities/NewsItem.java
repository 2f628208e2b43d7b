/*
 * Serializable news list entry that the API fills and the app stores; only sourceTitle and
 * downloadStatus can change after creation.
 */
package com.ixritec.entities;

import java.io.Serializable;

/**
 * One entry of a news list. An item with a remote article has its content at that URL instead of
 * under its article id.
 */
public class NewsItem implements Serializable {

    public enum DownloadStatus {
        NOT_DOWNLOADED,
        DOWNLOADED
    }

    private String articleId;
    private String title;
    private String sourceId;
    private String sourceTitle;
    private String webUrl;
    private String remoteArticle;
    /**
     * Defaults to NOT_DOWNLOADED; a deserializer that runs the no-arg constructor keeps this
     * default when the data has no status.
     */
    private DownloadStatus downloadStatus = DownloadStatus.NOT_DOWNLOADED;

    public NewsItem() {
    }

    /**
     * Sets only the id; every other field stays null, so an item built this way is not a remote
     * article.
     */
    public NewsItem(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getRemoteArticle() {
        return remoteArticle;
    }

    /**
     * Any non-null remoteArticle marks the item as remote, whatever its value.
     */
    public boolean isRemoteArticle() {
        return remoteArticle != null;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
