package com.ixritec.news.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixritec.StubApi;
import com.ixritec.entities.Article;
import com.ixritec.entities.NewsItem;
import com.ixritec.news.R;
import com.ixritec.news.app.NewsApp;
import com.ixritec.news.managers.NewsManager;
import com.ixritec.news.managers.ShareManager;
import com.ixritec.news.models.DeepLinkObject;
import com.ixritec.stubs.CloudStore;

import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailsActivityTest {

    private static final String A1_TITLE = "City council approves new tram line";
    /**
     * The address that article a1 is expected to open in a browser and to share.
     */
    private static final String A1_LINK = "http://localhost:8089/a/a1";
    private static final String CHAT = "org.example.chat";

    @BeforeClass
    public static void startApi() throws Exception {
        // Runs once before the first test of the class, so all tests use the same running StubApi.
        StubApi.start();
    }

    @Test
    public void articleLinkShowsTheArticle() throws Exception {
        ArticleDetailsActivity activity = Robolectric.buildActivity(ArticleDetailsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("misr://news/a/a1"))).setup().get();
        TextView title = activity.findViewById(R.id.article_title);
        // The title view is found before the wait, but its text is read only after the details
        // panel shows, once loading has finished.
        StubApi.waitFor(() -> activity.findViewById(R.id.article_details).getVisibility() == View.VISIBLE);
        assertEquals("City council approves new tram line", title.getText().toString());
        // related rows carry the titles of their sources, loaded before the article is shown
        assertEquals("World Desk", relatedSource(activity, 0));
        assertEquals("Cairo Daily Wire", relatedSource(activity, 1));
    }

    @Test
    public void failedLoadShowsErrorAndRetryLoadsTheArticle() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // MockWebServer answers requests in the order responses were queued: the first load
            // gets status 500 and shows the error, and the retry gets the JSON body.
            server.enqueue(new MockResponse().setResponseCode(500));
            server.enqueue(new MockResponse().setBody("{\"title\":\"Retried\",\"body\":\"Body after retry\","
                    + "\"associates\":[{\"articleId\":\"u1\",\"title\":\"Unknown source\",\"sourceId\":\"99\"}]}"));
            ArticleDetailsActivity activity = Robolectric.buildActivity(ArticleDetailsActivity.class,
                    item("{\"articleId\":\"m1\",\"remoteArticle\":\"" + server.url("/m1") + "\"}")).setup().get();
            StubApi.waitFor(() -> shown(activity, R.id.button_retry));
            assertTrue(shown(activity, R.id.article_error));
            assertFalse(shown(activity, R.id.article_details));
            activity.findViewById(R.id.button_retry).performClick();
            StubApi.waitFor(() -> shown(activity, R.id.article_details));
            assertEquals("Body after retry", text(activity, R.id.article_body));
            assertFalse(shown(activity, R.id.article_error) || shown(activity, R.id.button_retry));
            // The related item names source 99, for which the source label is expected to be
            // empty.
            assertEquals("", relatedSource(activity, 0));
        }
    }

    @Test
    public void downloadedItemIsReadFromStorageOrElseFetchedAndSaved() throws Exception {
        NewsManager news = ((NewsApp) RuntimeEnvironment.getApplication()).getComponent().newsManager();
        // Marked DOWNLOADED and saved through saveArticle, so the activity is expected to show the
        // stored body.
        NewsItem stored = new Gson().fromJson("{\"articleId\":\"s1\",\"downloadStatus\":\"DOWNLOADED\"}", NewsItem.class);
        news.saveArticle(stored, new Gson().fromJson("{\"title\":\"Kept\",\"body\":\"Stored body\"}", Article.class));
        // s1 is unknown to the server, so only storage can supply it
        assertEquals("Stored body", text(open(new Intent().putExtra(ArticleDetailsActivity.EXTRA_NEWS_ITEM, stored)), R.id.article_body));
        // a1 is also marked DOWNLOADED but was never saved, so it is expected to be fetched and
        // then saved, which fetchSavedArticle confirms on the next line.
        assertEquals(A1_TITLE, text(open(item("{\"articleId\":\"a1\",\"downloadStatus\":\"DOWNLOADED\"}")), R.id.article_title));
        assertEquals(A1_TITLE, news.fetchSavedArticle("a1").blockingFirst().getTitle());
    }

    @Test
    public void shareSendsTheArticleLinkToTheChosenApp() throws Exception {
        ArticleDetailsActivity activity = open(link("a1"));
        // Two targets are registered for the plain-text send intent, so the selector lists both
        // labels.
        addShareTarget(activity, CHAT, "Chat");
        addShareTarget(activity, ShareManager.FACEBOOK_PACKAGE, "Social");
        Intent sent = choose(activity, activity.findViewById(R.id.button_share), "Chat");
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(CHAT, sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The general target gets the title, a newline and the link; the
        // ShareManager.FACEBOOK_PACKAGE target below gets the link alone.
        assertEquals(A1_TITLE + "\n" + A1_LINK, text);
        // The part after the newline is fed back through the app's DeepLinkManager, which is
        // expected to parse it as article a1.
        DeepLinkObject shared = ((NewsApp) RuntimeEnvironment.getApplication()).getComponent().deepLinkManager()
                .getDeepLinkObject(text.substring(text.indexOf('\n') + 1));
        assertEquals("a", shared.getDeepLinkType());
        assertEquals("a1", shared.getArticleId());
        sent = choose(activity, activity.findViewById(R.id.button_share), "Social");
        assertEquals(ShareManager.FACEBOOK_PACKAGE, sent.getPackage());
        assertEquals(A1_LINK, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favoriteToggleStoresAndRemovesTheItem() throws Exception {
        View toggle = open(link("a1")).findViewById(R.id.toggle_favorite);
        toggle.performClick();
        // The toggle is expected to save the list of favorite article ids in CloudStore under the
        // key favorites.
        assertEquals(Collections.singletonList("a1"), CloudStore.getInstance().get("favorites"));
        toggle.performClick();
        // A second click is expected to leave an empty list rather than remove the key.
        assertEquals(Collections.emptyList(), CloudStore.getInstance().get("favorites"));
    }

    @Test
    public void textSizeButtonsGrowAndShrinkTheBody() throws Exception {
        ArticleDetailsActivity activity = open(link("a1"));
        TextView body = activity.findViewById(R.id.article_body);
        float start = body.getTextSize();
        activity.findViewById(R.id.button_text_larger).performClick();
        assertTrue(body.getTextSize() > start);
        activity.findViewById(R.id.button_text_smaller).performClick();
        activity.findViewById(R.id.button_text_smaller).performClick();
        // One larger step and two smaller steps leave the body below its starting size, and each
        // of the three clicks is expected to log one font_size_changed event.
        assertTrue(body.getTextSize() < start);
        assertEquals(3, tracked("font_size_changed"));
    }

    @Test
    public void otherControlsOpenTheirTargetsAndTrack() throws Exception {
        ArticleDetailsActivity activity = open(link("a1"));
        activity.findViewById(R.id.button_open_source).performClick();
        // Takes the next intent the activity started and removes it from Robolectric's queue, so
        // later reads see only newer starts.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(A1_LINK, opened.getDataString());
        activity.findViewById(R.id.article_image).performClick();
        activity.findViewById(R.id.gallery_image).performClick();
        assertEquals(1, tracked("article_main_image_opened"));
        assertEquals(1, tracked("article_gallery_opened"));

        // The first related row is expected to be article a5, as the intent checks below show.
        View row = ((LinearLayout) activity.findViewById(R.id.related_items)).getChildAt(0);
        row.findViewById(R.id.related_title).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        // Tapping a related title is expected to open another ArticleDetailsActivity carrying that
        // item under EXTRA_NEWS_ITEM.
        assertEquals(ArticleDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("a5", ((NewsItem) opened.getSerializableExtra(ArticleDetailsActivity.EXTRA_NEWS_ITEM)).getArticleId());
        addShareTarget(activity, CHAT, "Chat");
        // Unlike the main share button, a related row is expected to send its title as
        // EXTRA_SUBJECT and only its link as EXTRA_TEXT.
        Intent sent = choose(activity, row.findViewById(R.id.button_share_related), "Chat");
        assertEquals(CHAT, sent.getPackage());
        assertEquals(((TextView) row.findViewById(R.id.related_title)).getText().toString(), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://localhost:8089/a/a5", sent.getStringExtra(Intent.EXTRA_TEXT));

        // a2's video is a bare id
        ArticleDetailsActivity video = open(link("a2"));
        video.findViewById(R.id.button_play_video).performClick();
        opened = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // From the bare id, the activity is expected to build an https link with path /watch and
        // the id as its v parameter.
        assertEquals("https", opened.getData().getScheme());
        assertEquals("/watch", opened.getData().getPath());
        assertEquals("dQw4w9WgXcQ", opened.getData().getQueryParameter("v"));
    }

    /**
     * Runs the activity through its full setup lifecycle and returns only once the article details
     * show, so callers can click controls at once.
     */
    private static ArticleDetailsActivity open(Intent intent) throws Exception {
        ArticleDetailsActivity activity = Robolectric.buildActivity(ArticleDetailsActivity.class, intent).setup().get();
        StubApi.waitFor(() -> shown(activity, R.id.article_details));
        return activity;
    }

    private static Intent link(String id) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("misr://news/a/" + id));
    }

    /**
     * Gson turns the JSON into a NewsItem under EXTRA_NEWS_ITEM, so tests can set fields such as
     * downloadStatus or remoteArticle directly.
     */
    private static Intent item(String json) {
        return new Intent().putExtra(ArticleDetailsActivity.EXTRA_NEWS_ITEM, new Gson().fromJson(json, NewsItem.class));
    }

    private static boolean shown(ArticleDetailsActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(ArticleDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the source label of the given child of related_items; an index past the last row makes
     * getChildAt return null, so the lookup then throws.
     */
    private static String relatedSource(ArticleDetailsActivity activity, int row) {
        View item = ((LinearLayout) activity.findViewById(R.id.related_items)).getChildAt(row);
        return ((TextView) item.findViewById(R.id.related_source)).getText().toString();
    }

    /**
     * Matches the event name followed by a space, so a count for one event does not also pick up
     * longer event names that begin with it.
     */
    private static long tracked(String event) {
        return ShadowLog.getLogsForTag("TRACKING").stream().filter(log -> log.msg.startsWith(event + " ")).count();
    }

    private static void addShareTarget(ArticleDetailsActivity activity, String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        // The target is registered only for an ACTION_SEND intent of type text/plain, so it is
        // listed only if the share selector resolves that exact intent shape.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }

    // Clicks the button, picks the label in the selector that opens, returns the started intent.
    private static Intent choose(ArticleDetailsActivity activity, View button, String label) throws Exception {
        // Remembers the dialog already shown, if any, so the wait below ends only when the click
        // opens a new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        button.performClick();
        StubApi.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        ShadowAlertDialog selector = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        int index = Arrays.asList(selector.getItems()).indexOf(label);
        // Fails with the label in the message instead of clicking index -1 when the selector does
        // not list it.
        assertTrue(label + " not listed", index >= 0);
        selector.clickOnItem(index);
        return shadowOf(activity).getNextStartedActivity();
    }
}
