/*
 * Fills every endpoint field of a config, validates it, and compares the probed URIs with the
 * expected ones in order.
 */
package com.ixritec.android.client.connectivity;

import static org.junit.Assert.assertEquals;

import com.ixritec.entities.remote.RemoteFeatureConfig;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;

import org.junit.Rule;
import org.junit.Test;

/** One probe per endpoint, in order. */
public class ConnectivityValidatorTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Test
    public void probesInOrder() {
        var dispatcher = new QueueDispatcher();
        // Fail-fast makes the dispatcher answer with an empty 200 once its queue is empty, so
        // every probe that reaches the server succeeds.
        dispatcher.setFailFast(new MockResponse());
        server.setDispatcher(dispatcher);
        var base = server.url("/").toString();
        var config = new RemoteFeatureConfig();
        config.apiBaseUrl = base + "api/";
        config.imagesBaseUrl = base + "img";
        config.thumborKey = "key";
        config.testImageUrl = "i.png";
        config.logosUrl = base + "logo/%h"; // hash of the source name
        // Points at loopback port 443, not the mock server, and its probe path becomes /login
        // under this base.
        config.parseServerUrl = "https://127.0.0.1/p";
        config.webUrl = base + "web";
        config.remoteUrls = List.of(base + "r1", base + "r2");
        var uris = new ConnectivityValidator().validate(config).blockingFirst().stream()
                .map(r -> r.uri.toString()).toList();
        assertEquals(List.of(base + "api/config", base + "img/RkBIq_s1hQaPn4AgJqwg1kk4wJE=/2x2/i.png",
                base + "logo/6dd55c9", "https://127.0.0.1/login", base + "web", base + "r1", base + "r2"), uris);
        // Seven results but six requests, because the parse server URI is not on the mock server.
        assertEquals(6, server.getRequestCount());
    }
}
