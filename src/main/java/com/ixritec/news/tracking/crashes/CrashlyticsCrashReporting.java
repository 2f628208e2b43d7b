/*
 * Forwards caught exceptions to Crashlytics as non-fatal reports and records unhandled deep links
 * as Crashlytics log lines prefixed "Deep link: ".
 */
package com.ixritec.news.tracking.crashes;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsCrashReporting implements CrashReportingInterface {

    @Override
    public void reportCaughtException(Throwable throwable) {
        Crashlytics.logException(throwable);
    }

    @Override
    public void deepLink(String link) {
        Crashlytics.log("Deep link: " + link);
    }
}
