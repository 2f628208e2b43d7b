/*
 * Keeps a RemoteFeatureConfigProvider, set once at construction in a final field and never
 * replaced.
 */
package com.ixritec.news.managers;

import com.ixritec.remoteconfig.RemoteFeatureConfigProvider;

public class MailManager {

    private final RemoteFeatureConfigProvider remoteFeatureConfigProvider;

    public MailManager(RemoteFeatureConfigProvider remoteFeatureConfigProvider) {
        this.remoteFeatureConfigProvider = remoteFeatureConfigProvider;
    }
}
