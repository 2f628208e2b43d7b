/*
 * Probes one URL with a plain GET and reports the outcome as a Result value instead of an error.
 * Each call builds its own OkHttp client, optionally with a proxy, and executes the request
 * synchronously through Firebase Performance's wrapper on the io scheduler. A 2xx response becomes
 * a WORKING Result. A failed status or a thrown exception becomes an error that onErrorResumeNext
 * turns into a single Result: BLOCKED for ConnectionResetException, UNKNOWN_ERROR otherwise.
 */
package com.ixritec.android.client.api;

import com.ixritec.android.client.exceptions.ConnectionResetException;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.net.Proxy;
import java.net.URI;

public class NewsServiceValidator {

    enum Type {
        BLOCKED,
        WORKING,
        UNKNOWN_ERROR,
        UNKNOWN
    }

    /**
     * Mutable holder. On success, response holds the live, unclosed Response, so closing it falls
     * to whoever receives the Result.
     */
    public static class Result {
        public URI uri;
        public Type type = Type.UNKNOWN;
        public Throwable throwable = null;
        public boolean isSuccessful = false;
        public Response response = null;
    }

    /**
     * With no proxy, OkHttp falls back to its default proxy selection.
     */
    public static Observable<Result> isServiceAvailable(String serviceUrl) {
        return isServiceAvailable(serviceUrl, null);
    }

    public static Observable<Result> isServiceAvailable(final String serviceUrl, final Proxy proxy) {
        return Observable.<Result>create(emitter -> {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // A new client per probe means probes share no connection pool or cache.
            if (proxy != null) clientBuilder.proxy(proxy);

            try {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(serviceUrl);
                requestBuilder.get();
                Request request = requestBuilder.build();
                OkHttpClient client = clientBuilder.build();

                // Blocking call; the subscribeOn(io) below keeps it off the subscribing thread.
                Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));

                Result result = new Result();
                result.isSuccessful = response.isSuccessful();
                result.uri = URI.create(serviceUrl);
                result.response = response;

                // A non-successful response is closed and raised as an error, so the Result built
                // above is dropped and a new UNKNOWN_ERROR one is emitted instead.
                if (!response.isSuccessful()) {
                    result.type = Type.UNKNOWN_ERROR;
                    response.close();
                    if (emitter != null && !emitter.isDisposed()) {
                        // The bare RuntimeException carries no status code; the handler below maps
                        // it to UNKNOWN_ERROR with isSuccessful false.
                        emitter.onError(new RuntimeException());
                    }
                    return;
                }

                result.type = Type.WORKING;
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(result);
                }
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onComplete();
                }
            } catch (Exception e) {
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(throwable -> {
                    Result result = new Result();
                    result.throwable = throwable;
                    // Only this exception type counts as BLOCKED; timeouts, DNS failures and bad
                    // statuses all end as UNKNOWN_ERROR.
                    if (throwable instanceof ConnectionResetException) {
                        result.type = Type.BLOCKED;
                    } else {
                        result.type = Type.UNKNOWN_ERROR;
                    }
                    result.uri = URI.create(serviceUrl);
                    return Observable.just(result);
                });
    }
}
