/*
 * Maps any throwable from a call onto one of RetrofitException's three kinds, so callers can
 * branch on kind and code instead of on exception types.
 */
package com.ixritec.android.client;

import com.ixritec.android.client.exceptions.RetrofitException;

import java.io.IOException;

import retrofit2.HttpException;
import retrofit2.Retrofit;

/**
 * Base of the call adapter wrappers: turns what a call throws into a RetrofitException.
 */
public abstract class RxCallAdapterWrapper {

    private final Retrofit retrofit;

    protected RxCallAdapterWrapper(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public Throwable asRetrofitException(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // For a 404, the message reads "404 <reason phrase> from <base url>" and 404 is also
            // kept as the code.
            return new RetrofitException(httpException.code() + " " + httpException.message() + " from " + retrofit.baseUrl(),
                    throwable, RetrofitException.Kind.HTTP, httpException.code());
        }
        // This is checked after HttpException; any IOException, including
        // ConnectionResetException, becomes NETWORK with code -1.
        if (throwable instanceof IOException) {
            return new RetrofitException(throwable.getMessage(), throwable, RetrofitException.Kind.NETWORK, -1);
        }
        return new RetrofitException(throwable.getMessage(), throwable, RetrofitException.Kind.UNEXPECTED, -1);
    }
}
