/*
 * Lists what the article presenter asks of its screen: rendering the article, switching the
 * loading, error, retry and detail views, font updates, share choices, and opening links or new
 * article screens. ArticleDetailsActivity implements it, so the presenter drives the UI without
 * touching Android views.
 */
package com.ixritec.news.ui.article;

import android.content.pm.ResolveInfo;

import com.ixritec.entities.Article;
import com.ixritec.entities.NewsItem;

import java.util.List;

public interface ArticleDetailsView {
    void renderArticleBasicDetails();

    void renderArticle(Article article, boolean fullyLoaded);

    void showLoading();

    void hideLoading();

    void showArticleDetails();

    void hideArticleDetails();

    void showRetryButton();

    void hideRetryButton();

    void showUnknownError();

    void updateFontSizes();

    void updateShareLink(String shareLink);

    void showShareSelector(List<ResolveInfo> sharePackages);

    void showShareSelectorForRelatedItem(List<ResolveInfo> sharePackages, NewsItem newsItem, String shareLink);

    void shareOnFacebook(String shareLink);

    void openShareIntent(String packageName, String appName, String title, String shareText);

    void openArticleInWebView(Article article);

    void openUrlInWebView(String url, Article article);

    void openNewArticle(NewsItem newsItem);
}
