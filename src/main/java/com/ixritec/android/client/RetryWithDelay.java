/*
 * Has the shape of the function that RxJava 1's retryWhen takes. Each error from the attempts
 * stream becomes either a timer, whose emission causes a resubscription after a fixed delay, or
 * the same error passed on once the budget is spent.
 */
package com.ixritec.android.client;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class RetryWithDelay implements
        Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * Lives in the instance and is never reset, so every stream sharing one instance draws on a
     * single retry budget.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;

        System.out.print("RETROFIT2:" + String.format("Setting up delays with max %s retries", maxRetries));
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return attempts
                .flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        // The counter is incremented before the comparison. With maxRetries 3, the
                        // first two errors (count 1 and 2) are retried and the third is passed on,
                        // so at most maxRetries minus one retries happen.
                        if (++retryCount < maxRetries) {
                            System.out.print("RETROFIT2:" + String.format("Retrying %s from %s retries", retryCount, maxRetries));
                            // When this Observable calls onNext, the original Observable will be retried (i.e. re-subscribed)
                            return Observable.timer(retryDelayMillis,
                                    TimeUnit.MILLISECONDS);
                        }
                        // Max retries hit. Just pass the error along.
                        return Observable.error(throwable);
                    }
                });
    }
}
