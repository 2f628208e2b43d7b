package com.ixritec.news.tracking.crashes;

public interface CrashReportingInterface {
    void reportCaughtException(Throwable throwable);

    /**
     * Records a deep link that the app could not handle.
     */
    void deepLink(String link);
}
