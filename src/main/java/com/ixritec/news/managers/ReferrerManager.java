/*
 * Holds local storage, crash reporting and the deep link manager, all fixed at construction in
 * final fields, so each instance keeps the same collaborators for its lifetime.
 */
package com.ixritec.news.managers;

import com.ixritec.news.tracking.crashes.CrashReportingInterface;
import com.ixritec.utils.storage.LocalStorageManager;

public class ReferrerManager {

    private final LocalStorageManager localStorageManager;
    private final CrashReportingInterface crashReportingInterface;
    private final DeepLinkManager deepLinkManager;

    public ReferrerManager(LocalStorageManager localStorageManager, CrashReportingInterface crashReportingInterface, DeepLinkManager deepLinkManager) {
        this.localStorageManager = localStorageManager;
        this.crashReportingInterface = crashReportingInterface;
        this.deepLinkManager = deepLinkManager;
    }
}
