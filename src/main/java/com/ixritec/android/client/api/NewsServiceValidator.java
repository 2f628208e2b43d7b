package com.ixritec.android.client.api;

import com.ixritec.android.client.exceptions.ConnectionResetException;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import g.a.h0.a;
import g.a.n_2;

import j.a0;
import j.c0;
import j.x;

import java.net.Proxy;
import java.net.URI;

/**
 * Probes a single URL and reports the outcome as a Result.
 */
public class NewsServiceValidator {

    enum Type {
        BLOCKED,
        WORKING,
        UNKNOWN_ERROR,
        UNKNOWN
    }

    /**
     * Type starts as UNKNOWN, but isServiceAvailable replaces it on every path.
     */
    public static class Result {
        public URI uri;
        public Type type = Type.UNKNOWN;
        public Throwable throwable = null;
        public boolean isSuccessful = false;
        public c0 response = null;
    }

    public static n_2<Result> isServiceAvailable(String serviceUrl) {
        return isServiceAvailable(serviceUrl, null);
    }

    /**
     * The returned stream never errors. It emits exactly one Result, and a null proxy leaves the
     * client's default routing.
     */
    public static n_2<Result> isServiceAvailable(final String serviceUrl, final Proxy proxy) {
        return n_2.<Result>create(emitter -> {
            x.b_2 clientBuilder = new x.b_2();
            if (proxy != null) clientBuilder.g(proxy);

            try {
                a0.a request = new a0.a();
                request.l(serviceUrl);
                request.e();
                a0 clientRequest = request.b();
                x client = clientBuilder.b();

                c0 response = FirebasePerfOkHttpClient.execute(client.b(clientRequest));

                Result result = new Result();
                result.isSuccessful = response.n();
                result.uri = URI.create(serviceUrl);
                result.response = response;

                // A non-successful response is raised as an error, so the Result built above is
                // dropped and a new UNKNOWN_ERROR one is emitted instead.
                if (!response.n()) {
                    result.type = Type.UNKNOWN_ERROR;
                    if (emitter != null && !emitter.isDisposed()) {
                        emitter.onError(new RuntimeException());
                    }
                    return;
                }

                result.type = Type.WORKING;
                // Each emission checks disposal first, so a subscriber that has left receives
                // nothing.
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
                .subscribeOn(a.b())
                .onErrorResumeNext(throwable -> {
                    Result result = new Result();
                    result.throwable = throwable;
                    if (throwable instanceof ConnectionResetException) {
                        // Only a connection reset is treated as blocking.
                        result.type = Type.BLOCKED;
                    } else {
                        result.type = Type.UNKNOWN_ERROR;
                    }
                    result.uri = URI.create(serviceUrl);
                    return n_2.just(result);
                });
    }
}
