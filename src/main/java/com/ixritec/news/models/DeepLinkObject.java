/*
 * Carries the parts of a parsed deep link as plain mutable fields with a getter and setter each
 * and no checks; any field a link does not carry stays null.
 */
package com.ixritec.news.models;

/**
 * What a deep link names: its type (DeepLinkManager.LINK_TYPE_*) and the ids and referrer it carries.
 */
public class DeepLinkObject {
    /**
     * The article screen compares this with DeepLinkManager.LINK_TYPE_ARTICLE to decide whether
     * the link opens an article.
     */
    private String deepLinkType;
    /**
     * Read when the type is the article type to build the NewsItem that the article screen loads.
     */
    private String articleId;
    private String categoryId;
    private String sourceId;
    private String linkId;
    private String userId;
    private String referrer;

    public String getDeepLinkType() {
        return deepLinkType;
    }

    public void setDeepLinkType(String deepLinkType) {
        this.deepLinkType = deepLinkType;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }
}
