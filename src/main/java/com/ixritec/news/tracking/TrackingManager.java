package com.ixritec.news.tracking;

import android.util.Log;

import com.ixritec.news.tracking.crashes.CrashReportingInterface;
import com.ixritec.tracking.events.TrackingEvent;

/**
 * Sends caught errors to crash reporting and writes analytics events to the log.
 */
public class TrackingManager {

    private final CrashReportingInterface crashReporting;

    public TrackingManager(CrashReportingInterface crashReporting) {
        this.crashReporting = crashReporting;
    }

    public void track(Throwable throwable) {
        crashReporting.reportCaughtException(throwable);
    }

    public void track(TrackingEvent event) {
        Log.i("TRACKING", event.toString());
    }
}
