/*
 * Uses a MockWebServer, fresh for each test through the rule, to inspect what the built client
 * sends and how failures are wrapped. Each call queues one reply, makes a blocking request and
 * takes the recorded request. It covers headers copied from ApiConfig, the bearer token, the Host
 * header under fronting, and HTTP and network errors for both RxJava 1 and RxJava 2 call styles.
 */
package com.ixritec.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.ixritec.android.client.api.Configuration;
import com.ixritec.android.client.api.Ip;
import com.ixritec.android.client.exceptions.RetrofitException;
import com.ixritec.android.client.exceptions.RetrofitException.Kind;
import com.ixritec.entities.configuration.ApiConfig;

import java.util.List;
import java.util.stream.Stream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/** Headers, fronting and error wrapping. */
public class ClientBuilderTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * The client and Retrofit are built per call, so each test can vary the config and the token
     * supplier.
     */
    private <T> T api(Class<T> type, ApiConfig config, TokenProvider tokens) {
        return new RetrofitBuilder(config)
                .setHttpClient(new HttpClientBuilder(config, tokens).setDefaultHeaders().build()).build().create(type);
    }

    private ApiConfig config() {
        return new ApiConfig(server.url("/").toString(), "", false);
    }

    private RecordedRequest call(ApiConfig config, TokenProvider tokens) throws Exception {
        // A body of {} is enough for the configuration call to complete, and takeRequest then
        // returns the request just sent.
        server.enqueue(new MockResponse().setBody("{}"));
        api(Configuration.class, config, tokens).getConfiguration().toBlocking().first();
        return server.takeRequest();
    }

    private void checkErrors(ThrowingRunnable call) throws Exception {
        // Each status must wrap as the HTTP kind carrying that code, for example 404 gives code
        // 404.
        for (int code : new int[] {404, 500}) {
            server.enqueue(new MockResponse().setResponseCode(code));
            var e = assertThrows(RetrofitException.class, call);
            assertEquals(Kind.HTTP, e.getKind());
            assertEquals(code, e.getCode());
        }
        // Shutting the server makes the next call fail to connect, which must map to the NETWORK
        // kind; this is why that check runs last.
        server.shutdown();
        assertEquals(Kind.NETWORK, assertThrows(RetrofitException.class, call).getKind());
    }

    @Test
    public void defaultHeaders() throws Exception {
        var config = config();
        config.setPackageId("p");
        config.setAppVersion("v");
        config.setDeviceMake("mk");
        config.setDeviceModel("md");
        config.setDeviceSerial("s");
        config.setUserId("u");
        var request = call(config, () -> "t");
        assertEquals(List.of("p", "v", "mk", "md", "s", "u", "Bearer t"), Stream.of("packageId",
                "appVersion", "deviceMake", "deviceModel", "deviceSerial", "userId", "Authorization")
                .map(request::getHeader).toList());
        // A supplier returning null leaves out the Authorization header rather than sending Bearer
        // with no token.
        assertNull(call(config, () -> null).getHeader("Authorization"));
    }

    @Test
    public void fronting() throws Exception {
        // The request reaches the mock server only through the fronting entry for api.example, yet
        // Host still carries api.example with the port; a null token supplier is accepted.
        var config = new ApiConfig("http://api.example:" + server.getPort() + "/", "", false);
        config.getFronting().put("api.example", "127.0.0.1");
        assertEquals("api.example:" + server.getPort(), call(config, null).getHeader("Host"));
    }

    @Test
    public void rx1Errors() throws Exception {
        checkErrors(() -> api(Configuration.class, config(), null).getConfiguration().toBlocking().first());
    }

    @Test
    public void rx2Errors() throws Exception {
        checkErrors(() -> api(Ip.class, config(), null).findIp().blockingFirst());
    }
}
