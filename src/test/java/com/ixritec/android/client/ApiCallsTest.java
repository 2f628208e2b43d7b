/*
 * Starts the stub news server on a free port once for the class and builds a Retrofit client with
 * default headers and no token. It calls each API interface and checks the ids and values that
 * come back. Some calls return RxJava 1 observables, read with toBlocking, and others RxJava 2,
 * read with blockingFirst.
 */
package com.ixritec.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixritec.android.client.api.Configuration;
import com.ixritec.android.client.api.Ip;
import com.ixritec.android.client.api.News;
import com.ixritec.android.client.api.Search;
import com.ixritec.android.client.api.Sources;
import com.ixritec.android.client.api.Token;
import com.ixritec.android.client.entities.request.GenerateTokenRequest;
import com.ixritec.entities.NewsItem;
import com.ixritec.entities.configuration.ApiConfig;
import com.ixritec.stubs.NewsApiServer;
import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import retrofit2.Retrofit;

/** Every API call against the stub server. */
public class ApiCallsTest {
    private static HttpServer server;
    private static Retrofit retrofit;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system pick a free port, read back on the next line, so this class does
        // not clash with StubApi's fixed port.
        server = NewsApiServer.start(0);
        var config = new ApiConfig("http://127.0.0.1:" + server.getAddress().getPort() + "/", "", false);
        // The token supplier returns null, which ClientBuilderTest shows leaves out the
        // Authorization header.
        retrofit = new RetrofitBuilder(config)
                .setHttpClient(new HttpClientBuilder(config, () -> null).setDefaultHeaders().build()).build();
    }

    @AfterClass
    public static void stop() {
        // Stops the server with no delay once every test in the class has run.
        server.stop(0);
    }

    private static List<String> ids(List<NewsItem> items) {
        // Compares by article id only and keeps list order, so each assertion checks both which
        // items came back and their order.
        return items.stream().map(NewsItem::getArticleId).toList();
    }

    @Test
    public void configuration() {
        var config = retrofit.create(Configuration.class).getConfiguration().toBlocking().first();
        assertEquals(3600, config.getConfigCachePeriod());
        assertEquals(7200, config.getSourcesCachePeriod());
    }

    @Test
    public void news() {
        var news = retrofit.create(News.class);
        assertEquals(List.of("a1"), ids(news.getArticles2("1", 1, 0, 1, null, null).blockingFirst().getNews()));
        assertEquals(List.of("a5", "r1"), ids(news.getArticles2("0", 1, 1, 5, "1", null).blockingFirst().getNews()));
        // The ids go as one comma-joined string and come back in request order, r1 before a4.
        var byId = news.getArticlesById2("r1,a4").blockingFirst().getNews();
        assertEquals(List.of("r1", "a4"), ids(byId));
        assertEquals(List.of("a5", "a7"), ids(news.getArticle2("a1").blockingFirst().getAssociates()));
        // Reuses the remote article reference of the r1 item fetched by id, so this step depends
        // on the previous call.
        assertEquals(List.of("a5", "a3"),
                ids(news.getRemoteArticle2(byId.get(0).getRemoteArticle()).blockingFirst().getAssociates()));
        assertEquals(List.of("a6"), ids(news.getArticles("3", 2).toBlocking().first().getNews()));
    }

    @Test
    public void search() {
        assertEquals(List.of("a8"), ids(retrofit.create(Search.class)
                .basicSearch("football", "2026-12-01", "2026-12-31").toBlocking().first().getNews()));
    }

    @Test
    public void sources() {
        var sources = retrofit.create(Sources.class);
        assertEquals(3, sources.getSources2().blockingFirst().getSources().size());
        assertEquals("1", sources.getDefaultSource2().blockingFirst().getId());
        // Query parameters go as a map; with countryCode SA the first group has id 2.
        var groups = sources.getSourceGroups2(Map.of("countryCode", "SA")).blockingFirst().getSources();
        assertEquals("2", groups.get(0).getId());
        assertEquals("3", sources.getSource("3").blockingFirst().getId());
    }

    @Test
    public void token() {
        // The token's value is not fixed by the test; only that some text comes back.
        assertFalse(retrofit.create(Token.class).generateToken("s", "1", new GenerateTokenRequest("u"))
                .toBlocking().first().getToken().isEmpty());
    }

    @Test
    public void ip() {
        // The expected value is the loopback address the client connects to.
        assertEquals("127.0.0.1", retrofit.create(Ip.class).findIp().blockingFirst().getIp());
    }
}
