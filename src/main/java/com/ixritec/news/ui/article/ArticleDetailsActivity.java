/*
 * Shows one article: onCreate works out which NewsItem to show from a link or an intent extra,
 * builds the views and wires each button to the presenter, which loads the article and calls back
 * through the ArticleDetailsView methods. The article and share link arrive later through
 * renderArticle and updateShareLink and are kept in fields, so the share, source and video actions
 * use whatever was last received. Share dialogs list apps by label and report the chosen package
 * back to the presenter, or, for related items, send directly.
 */
package com.ixritec.news.ui.article;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixritec.entities.Article;
import com.ixritec.entities.NewsItem;
import com.ixritec.news.R;
import com.ixritec.news.app.NewsApp;
import com.ixritec.news.di.modules.MainComponent;
import com.ixritec.news.managers.DeepLinkManager;
import com.ixritec.news.managers.ShareManager;
import com.ixritec.news.managers.TextManager;
import com.ixritec.news.models.DeepLinkObject;
import com.ixritec.news.models.DetailsWrapper;
import com.ixritec.news.models.parse.ArticleMeta;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * The article details screen, opened by a misr://news/a/<id> link or with a NewsItem extra.
 */
public class ArticleDetailsActivity extends Activity implements ArticleDetailsView {

    public static final String EXTRA_NEWS_ITEM = "news_item";

    private ArticleDetailsPresenter presenter;
    private TextManager textManager;
    /**
     * Set once in onCreate; the activity finishes before anything else when it stays null.
     */
    private NewsItem newsItem;
    /**
     * Null until the first renderArticle call; the share and source handlers pass whatever value
     * it has at click time.
     */
    private Article article;
    /**
     * Null until the presenter calls updateShareLink.
     */
    private String shareLink;

    private TextView titleView;
    private TextView bodyView;
    private TextView errorView;
    private View detailsView;
    private View loadingView;
    private View retryButton;
    private View videoButton;
    private LinearLayout relatedItemsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component comes from the application object, so this screen needs the application to
        // be NewsApp.
        MainComponent component = ((NewsApp) getApplication()).getComponent();
        newsItem = readNewsItem(component.deepLinkManager());
        // A link to anything but an article, or an intent with neither link nor extra, yields null
        // and the screen closes before any layout is set; returning here also skips presenter
        // creation, which is why onDestroy checks presenter for null.
        if (newsItem == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_article_details);
        // Must be set before updateFontSizes runs below.
        textManager = component.textManager();
        presenter = component.articleDetailsPresenter(this);

        titleView = findViewById(R.id.article_title);
        bodyView = findViewById(R.id.article_body);
        errorView = findViewById(R.id.article_error);
        detailsView = findViewById(R.id.article_details);
        loadingView = findViewById(R.id.article_loading);
        retryButton = findViewById(R.id.button_retry);
        videoButton = findViewById(R.id.button_play_video);
        relatedItemsView = findViewById(R.id.related_items);

        // Retry reloads the same item.
        retryButton.setOnClickListener(v -> presenter.loadArticle(newsItem));
        CompoundButton favoriteToggle = findViewById(R.id.toggle_favorite);
        // Each check or uncheck sends the item with a new, empty ArticleMeta.
        favoriteToggle.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                presenter.addArticleToFavorites(newsItem, new ArticleMeta());
            } else {
                presenter.removeArticleFromFavorites(newsItem, new ArticleMeta());
            }
        });
        findViewById(R.id.button_text_smaller).setOnClickListener(v -> presenter.onDecreaseTextSizeRequested());
        findViewById(R.id.button_text_larger).setOnClickListener(v -> presenter.onIncreaseTextSizeRequest());
        // The lambdas read the fields when clicked, not when registered, so they use the article
        // and share link current at that moment.
        findViewById(R.id.button_share).setOnClickListener(v -> presenter.onShareItemClicked(newsItem, shareLink, article));
        findViewById(R.id.button_open_source).setOnClickListener(v -> presenter.openArticleSourceContent(article, newsItem));
        videoButton.setOnClickListener(v -> presenter.openVideoExternally(article.getVideo(), article));
        findViewById(R.id.article_image).setOnClickListener(v -> presenter.onMainArticleImageClicked(newsItem));
        findViewById(R.id.gallery_image).setOnClickListener(v -> presenter.notifyArticleImageClicked(newsItem));

        // Applies the stored size before the presenter loads anything.
        updateFontSizes();
        // The last argument is true only on a fresh start, and false when the activity is
        // recreated from saved state.
        presenter.onViewCreated(newsItem, null, savedInstanceState == null);
    }

    /**
     * The article a link names, or the item in the intent; null for a link to anything else.
     */
    private NewsItem readNewsItem(DeepLinkManager deepLinkManager) {
        Uri link = getIntent().getData();
        if (link == null) {
            // A missing extra gives null; a present one is cast to NewsItem.
            return (NewsItem) getIntent().getSerializableExtra(EXTRA_NEWS_ITEM);
        }
        DeepLinkObject deepLink = deepLinkManager.getDeepLinkObject(link.toString());
        // Only a link whose type equals LINK_TYPE_ARTICLE produces an item, holding just the
        // article id; comparing from the constant makes a null type give null instead of throwing.
        return DeepLinkManager.LINK_TYPE_ARTICLE.equals(deepLink.getDeepLinkType()) ? new NewsItem(deepLink.getArticleId()) : null;
    }

    @Override
    protected void onDestroy() {
        // presenter is null when onCreate finished early.
        if (presenter != null) {
            presenter.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void renderArticleBasicDetails() {
        // Shows the title the item already carries, before the full article has loaded.
        titleView.setText(newsItem.getTitle());
    }

    @Override
    public void renderArticle(Article article, boolean fullyLoaded) {
        // Kept for the share, source and video handlers.
        this.article = article;
        titleView.setText(article.getTitle());
        bodyView.setText(article.getBody());
        videoButton.setVisibility(article.getVideo() != null ? View.VISIBLE : View.GONE);
        // Clears the rows of an earlier render so that repeated calls do not add duplicate rows.
        relatedItemsView.removeAllViews();
        // With no associates the related list stays empty.
        if (article.getAssociates() == null) {
            return;
        }
        for (NewsItem relatedItem : article.getAssociates()) {
            // Inflated with attachToRoot false and added below, so the row gets layout params from
            // the parent without being attached twice.
            View row = getLayoutInflater().inflate(R.layout.item_related_article, relatedItemsView, false);
            TextView relatedTitle = row.findViewById(R.id.related_title);
            relatedTitle.setText(relatedItem.getTitle());
            ((TextView) row.findViewById(R.id.related_source)).setText(relatedItem.getSourceTitle());
            // A click passes this screen's item, wrapped as the parent, together with the related
            // item.
            relatedTitle.setOnClickListener(v -> presenter.onRelatedArticleClicked(new DetailsWrapper(newsItem), relatedItem));
            row.findViewById(R.id.button_share_related).setOnClickListener(v -> presenter.onShareRelatedItem(relatedItem));
            relatedItemsView.addView(row);
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showArticleDetails() {
        // Hides the error view so a retry that succeeds does not leave the error showing.
        errorView.setVisibility(View.GONE);
        detailsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideArticleDetails() {
        detailsView.setVisibility(View.GONE);
    }

    @Override
    public void showRetryButton() {
        retryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRetryButton() {
        retryButton.setVisibility(View.GONE);
    }

    @Override
    public void showUnknownError() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateFontSizes() {
        bodyView.setTextSize(textManager.getFontSize());
        // The title is always four units larger than the body: with the default 16 the body is
        // 16sp and the title 20sp.
        titleView.setTextSize(textManager.getFontSize() + 4);
    }

    @Override
    public void updateShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    @Override
    public void showShareSelector(List<ResolveInfo> sharePackages) {
        // The presenter gets the chosen package and label along with the article and link current
        // when the choice is made.
        showShareTargets(sharePackages, (packageName, appName) ->
                presenter.shareTargetSelected(packageName, appName, article, shareLink));
    }

    @Override
    public void showShareSelectorForRelatedItem(List<ResolveInfo> sharePackages, NewsItem newsItem, String shareLink) {
        // For related items the choice does not go back to the presenter; the item's title is sent
        // as the subject and the given link as the text.
        showShareTargets(sharePackages, (packageName, appName) ->
                openShareIntent(packageName, appName, newsItem.getTitle(), shareLink));
    }

    private void showShareTargets(List<ResolveInfo> sharePackages, BiConsumer<String, String> onSelected) {
        // Labels are loaded in list order, so the dialog's index which maps back to the same
        // ResolveInfo.
        CharSequence[] appNames = new CharSequence[sharePackages.size()];
        for (int i = 0; i < appNames.length; i++) {
            appNames[i] = sharePackages.get(i).loadLabel(getPackageManager());
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.share_with)
                .setItems(appNames, (dialog, which) ->
                        onSelected.accept(sharePackages.get(which).activityInfo.packageName, appNames[which].toString()))
                .show();
    }

    @Override
    public void shareOnFacebook(String shareLink) {
        // Sends only the link as text, aimed at the fixed package; startActivity throws
        // ActivityNotFoundException if no activity in that package takes the intent.
        startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(ShareManager.FACEBOOK_PACKAGE)
                .putExtra(Intent.EXTRA_TEXT, shareLink));
    }

    @Override
    public void openShareIntent(String packageName, String appName, String title, String shareText) {
        // setPackage limits the send to the chosen app.
        startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(packageName)
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, shareText));
    }

    @Override
    public void openArticleInWebView(Article article) {
        openUrlInWebView(article.getLink(), article);
    }

    @Override
    public void openUrlInWebView(String url, Article article) {
        // Opens the URL with an ACTION_VIEW intent and lets the system pick the app that handles
        // it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void openNewArticle(NewsItem newsItem) {
        // Starts a new instance of this screen with the item as an extra, which readNewsItem reads
        // because the intent carries no data link.
        startActivity(new Intent(this, ArticleDetailsActivity.class).putExtra(EXTRA_NEWS_ITEM, newsItem));
    }
}
