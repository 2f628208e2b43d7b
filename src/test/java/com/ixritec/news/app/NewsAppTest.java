/*
 * Runs the real Application under Robolectric against the stub API. It checks the dependency
 * graph, the cache periods stored after start, how the manifest routes misr links, and how source
 * titles get filled in. StubApi.waitFor polls wherever background work has to finish first.
 */
package com.ixritec.news.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.ixritec.StubApi;
import com.ixritec.entities.NewsItem;
import com.ixritec.news.di.modules.MainComponent;
import com.ixritec.news.managers.NewsManager;
import com.ixritec.news.ui.article.ArticleDetailsActivity;
import com.ixritec.utils.storage.LocalStorageManager;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsAppTest {

    @BeforeClass
    public static void startApi() throws Exception {
        StubApi.start();
    }

    @Test
    public void startBuildsTheGraphOnceAndStoresTheConfigCachePeriods() throws Exception {
        MainComponent component = component();
        // Getting the same instance twice shows that configurationManager is built once per
        // component.
        assertSame(component.configurationManager(), component.configurationManager());
        LocalStorageManager storage = component.localStorage();
        // Stored values are milliseconds: the stub's 7200 seconds for sources becomes 7200000 and
        // its 3600 for config becomes 3600000, the seconds ApiCallsTest reads.
        StubApi.waitFor(() -> storage.get("sources_cache_time_in_millis", 0L) == 7200000L);
        assertEquals(3600000L, storage.get("config_cache_time_in_millis", 0L));
    }

    @Test
    public void manifestRoutesArticleLinksAndOtherLinksCloseTheScreen() {
        Intent article = new Intent(Intent.ACTION_VIEW, Uri.parse("misr://news/a/a1"));
        assertEquals(ArticleDetailsActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(article, 0).activityInfo.name);
        // An s link is not an article, so the screen finishes itself during setup.
        assertTrue(Robolectric.buildActivity(ArticleDetailsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("misr://news/s/12"))).setup().get().isFinishing());
    }

    @Test
    public void sourceTitlesComeFromTheSourcesApiThenFromTheKeptList() throws Exception {
        NewsManager news = component().newsManager();
        // Source 3 is not kept yet, so this call fetches sources and the title turns into World
        // Desk asynchronously.
        NewsItem first = wrongTitle("3");
        news.adjustSourceTitles(Collections.singletonList(first));
        StubApi.waitFor(() -> "World Desk".equals(first.getSourceTitle()));
        NewsItem second = wrongTitle("1");
        news.adjustSourceTitles(Collections.singletonList(second));
        // no fetch: the kept list applies before the call returns
        assertEquals("Cairo Daily Wire", second.getSourceTitle());
    }

    private static MainComponent component() {
        return ((NewsApp) RuntimeEnvironment.getApplication()).getComponent();
    }

    private static NewsItem wrongTitle(String sourceId) {
        // Parses a minimal item with a wrong title, so a replaced title proves the lookup ran.
        return new Gson().fromJson("{\"articleId\":\"x\",\"sourceId\":\"" + sourceId + "\",\"sourceTitle\":\"Wrong\"}", NewsItem.class);
    }
}
