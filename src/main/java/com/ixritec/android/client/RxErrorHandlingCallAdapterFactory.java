package com.ixritec.android.client;

import g.a.n_2;
import g.a.s;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import m.d_2;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Wraps the stock adapters so every error a call produces goes through asRetrofitException before
 * subscribers see it.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    @SuppressWarnings("unchecked")
    @Override
    public CallAdapter<?,?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Only a raw type of d_2 takes the first branch; every other return type is handed to the
        // RxJava2 factory.
        boolean isSingle = getRawType(returnType) == d_2.class;

        CallAdapter.Factory factory;
        if (isSingle) {
            factory = RxJavaCallAdapterFactory.create();
        } else {
            factory = RxJava2CallAdapterFactory.create();
        }
        // Each wrapper has to receive the adapter from the matching factory, because its field
        // type assumes that library's stream type.
        return isSingle
                ? new Rx1CallAdapterWrapper(retrofit, factory.get(returnType, annotations, retrofit))
                : new Rx2CallAdapterWrapper(retrofit, factory.get(returnType, annotations, retrofit));
    }

    private static class Rx1CallAdapterWrapper<R> extends RxCallAdapterWrapper implements CallAdapter<R, d_2<?>> {

        private final CallAdapter<R, d_2<?>> wrapped;

        Rx1CallAdapterWrapper(Retrofit retrofit, CallAdapter<R, d_2<?>> wrapped) {
            super(retrofit);
            this.wrapped = wrapped;
        }

        @Override public Type responseType() {
            return wrapped.responseType();
        }

        /**
         * Success values pass through unchanged; only the error path is replaced.
         */
        @Override public d_2<?> adapt(Call<R> call) {
            return wrapped.adapt(call).m(new m.o.d_2<Throwable, d_2>() {
                @Override
                public d_2 call(Throwable throwable) {
                    return d_2.e(asRetrofitException(throwable));
                }
            });
        }
    }

    private static class Rx2CallAdapterWrapper<R> extends RxCallAdapterWrapper implements CallAdapter<R, n_2<?>> {

        private final CallAdapter<R, n_2<?>> wrapped;

        Rx2CallAdapterWrapper(Retrofit retrofit, CallAdapter<R, n_2<?>> wrapped) {
            super(retrofit);
            this.wrapped = wrapped;
        }

        @Override public Type responseType() {
            return wrapped.responseType();
        }

        /**
         * Errors are replaced by the result of asRetrofitException, so callers never receive the
         * raw throwable.
         */
        @Override public n_2<?> adapt(Call<R> call) {
            return wrapped.adapt(call).onErrorResumeNext(new g.a.c0.n_2<Throwable, s>() {
                @Override
                public s apply(Throwable throwable) throws Exception {
                    return n_2.error(asRetrofitException(throwable));
                }
            });
        }
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }
}
