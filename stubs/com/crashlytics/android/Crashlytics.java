// Stand-in for Crashlytics, which cannot be had here: writes what it is given to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("CRASHLYTICS", "Caught exception", throwable);
    }

    public static void log(String message) {
        Log.i("CRASHLYTICS", message);
    }
}
