package com.ixritec.news.models.parse;

/**
 * The user's stored data about an article.
 */
public class ArticleMeta {
}
