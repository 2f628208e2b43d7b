/*
 * Retrofit call adapter factory that picks the stock RxJava 1 or RxJava 2 adapter by the method's
 * raw return type and wraps it. The wrapper keeps the stock adapter's response type and
 * observable. It only intercepts the error path, replacing any failure with the result of
 * asRetrofitException from the shared base class, so subscribers of either Rx version see errors
 * in one form.
 */
package com.ixritec.android.client;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import rx.functions.Func1;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    @SuppressWarnings("unchecked")
    @Override
    public CallAdapter<?,?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Only a raw type of rx.Observable takes the first branch; every other return type is handed
        // to the RxJava2 factory.
        boolean isRxJava1 = getRawType(returnType) == rx.Observable.class;

        // A fresh stock factory is created on every get call; nothing is cached between service
        // methods.
        CallAdapter.Factory factory;
        if (isRxJava1) {
            factory = RxJavaCallAdapterFactory.create();
        } else {
            factory = RxJava2CallAdapterFactory.create();
        }
        // The same flag picks both the stock factory and the wrapper, so an RxJava 1 adapter is
        // never handed to the RxJava 2 wrapper.
        return isRxJava1
                ? new Rx1CallAdapterWrapper(retrofit, factory.get(returnType, annotations, retrofit))
                : new Rx2CallAdapterWrapper(retrofit, factory.get(returnType, annotations, retrofit));
    }

    /**
     * The Retrofit instance goes to the base class, which supplies asRetrofitException; this class
     * only delegates and rewrites errors.
     */
    private static class Rx1CallAdapterWrapper<R> extends RxCallAdapterWrapper implements CallAdapter<R, rx.Observable<?>> {

        private final CallAdapter<R, rx.Observable<?>> wrapped;

        Rx1CallAdapterWrapper(Retrofit retrofit, CallAdapter<R, rx.Observable<?>> wrapped) {
            super(retrofit);
            this.wrapped = wrapped;
        }

        @Override public Type responseType() {
            return wrapped.responseType();
        }

        @Override public rx.Observable<?> adapt(Call<R> call) {
            // onErrorResumeNext emits a new error rather than a value, so the stream still
            // terminates with an error; items emitted before the failure pass through unchanged.
            return ((rx.Observable) wrapped.adapt(call)).onErrorResumeNext(new Func1<Throwable, rx.Observable>() {
                @Override
                public rx.Observable call(Throwable throwable) {
                    return rx.Observable.error(asRetrofitException(throwable));
                }
            });
        }
    }

    private static class Rx2CallAdapterWrapper<R> extends RxCallAdapterWrapper implements CallAdapter<R, Observable<?>> {

        private final CallAdapter<R, Observable<?>> wrapped;

        Rx2CallAdapterWrapper(Retrofit retrofit, CallAdapter<R, Observable<?>> wrapped) {
            super(retrofit);
            this.wrapped = wrapped;
        }

        @Override public Type responseType() {
            return wrapped.responseType();
        }

        @Override public Observable<?> adapt(Call<R> call) {
            // Same rewrite as the RxJava 1 wrapper, using RxJava 2's Function and ObservableSource
            // types.
            return ((Observable) wrapped.adapt(call)).onErrorResumeNext(new Function<Throwable, ObservableSource>() {
                @Override
                public ObservableSource apply(Throwable throwable) throws Exception {
                    return Observable.error(asRetrofitException(throwable));
                }
            });
        }
    }

    /**
     * Factory entry point for registering this adapter factory with Retrofit.
     */
    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }
}
