/*
 * Collects OkHttp interceptors on one builder and turns them into a client. setDefaultHeaders adds
 * the header interceptor, and build adds the fronting interceptor last. Application interceptors
 * run in the order they were added, so headers are set first and the host is rewritten after. Both
 * interceptors read apiConfig and tokenProvider on every request, so changes made to them later
 * reach calls from a client that is already built.
 */
package com.ixritec.android.client;

import com.ixritec.entities.configuration.ApiConfig;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Builds the OkHttpClient for the API: the default headers from ApiConfig and the TokenProvider,
 * and the fronting that sends a request for one host to another while the Host header keeps the
 * original.
 */
public class HttpClientBuilder {

    private final ApiConfig apiConfig;
    private final TokenProvider tokenProvider;
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    public HttpClientBuilder(ApiConfig apiConfig, TokenProvider tokenProvider) {
        this.apiConfig = apiConfig;
        this.tokenProvider = tokenProvider;
    }

    public HttpClientBuilder setDefaultHeaders() {
        builder.addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            addHeader(request, "packageId", apiConfig.getPackageId());
            addHeader(request, "appVersion", apiConfig.getAppVersion());
            addHeader(request, "deviceMake", apiConfig.getDeviceMake());
            addHeader(request, "deviceModel", apiConfig.getDeviceModel());
            addHeader(request, "deviceSerial", apiConfig.getDeviceSerial());
            addHeader(request, "userId", apiConfig.getUserId());
            // A null provider, a null token and an empty token all leave Authorization out;
            // header() replaces any Authorization the caller already set.
            String token = tokenProvider != null ? tokenProvider.getToken() : null;
            if (token != null && !token.isEmpty()) {
                request.header("Authorization", "Bearer " + token);
            }
            return chain.proceed(request.build());
        });
        return this;
    }

    public OkHttpClient build() {
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl url = request.url();
            String frontHost = apiConfig.getFronting().get(url.host());
            if (frontHost == null) {
                return chain.proceed(request);
            }
            // The Host value keeps a non-default port: https on 443 gives just the host, while
            // https on 8443 gives host:8443.
            String host = url.port() == HttpUrl.defaultPort(url.scheme()) ? url.host() : url.host() + ":" + url.port();
            // Only the host is swapped; the scheme, port, path and query stay as they were.
            return chain.proceed(request.newBuilder()
                    .url(url.newBuilder().host(frontHost).build())
                    .header("Host", host)
                    .build());
        });
        return builder.build();
    }

    private static void addHeader(Request.Builder request, String name, String value) {
        if (value != null) {
            request.header(name, value);
        }
    }
}
