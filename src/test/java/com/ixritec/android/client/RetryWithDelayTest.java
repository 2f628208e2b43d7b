/*
 * Checks RetryWithDelay with a limit of 3 and 10 ms: a source failing twice succeeds on its third
 * subscription, and one that always fails gives up after three tries with the last error.
 */
package com.ixritec.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

/** max - 1 retries, then the error. */
@RunWith(RobolectricTestRunner.class)
public class RetryWithDelayTest {
    @Test
    public void retriesThenPassesError() {
        var calls = new AtomicInteger();
        Observable<String> failTwice = Observable.defer(() -> calls.incrementAndGet() <= 2
                ? Observable.error(new IllegalStateException()) : Observable.just("ok"));
        assertEquals("ok", failTwice.retryWhen(new RetryWithDelay(3, 10)).toBlocking().first());
        // Reset so the error messages count again from e1.
        calls.set(0);
        Observable<String> failAlways = Observable.defer(
                () -> Observable.error(new IllegalStateException("e" + calls.incrementAndGet())));
        // e3 shows that the third subscription's error is the one passed on.
        assertEquals("e3", assertThrows(IllegalStateException.class,
                () -> failAlways.retryWhen(new RetryWithDelay(3, 10)).toBlocking().first()).getMessage());
    }
}
