/*
 * Probes one MockWebServer URL three times: an empty 200 reply gives WORKING and successful, a 500
 * gives UNKNOWN_ERROR with its throwable kept, and after shutdown the failed connection also gives
 * UNKNOWN_ERROR.
 */
package com.ixritec.android.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixritec.android.client.api.NewsServiceValidator.Type;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;

/** Each probe outcome becomes one Result. */
public class NewsServiceValidatorTest {
    @Test
    public void resultTypes() throws Exception {
        var server = new MockWebServer();
        // Replies are used in queue order, one per probe, so this order decides which result each
        // call sees.
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse().setResponseCode(500));
        var url = server.url("/").toString();
        var working = NewsServiceValidator.isServiceAvailable(url).blockingFirst();
        assertEquals(Type.WORKING, working.type);
        assertTrue(working.isSuccessful);
        var failed = NewsServiceValidator.isServiceAvailable(url).blockingFirst();
        assertEquals(Type.UNKNOWN_ERROR, failed.type);
        assertNotNull(failed.throwable);
        // The URL taken earlier still points at the now closed port.
        server.shutdown();
        assertEquals(Type.UNKNOWN_ERROR, NewsServiceValidator.isServiceAvailable(url).blockingFirst().type);
    }
}
