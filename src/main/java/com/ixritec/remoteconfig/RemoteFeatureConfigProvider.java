package com.ixritec.remoteconfig;

import com.ixritec.entities.remote.RemoteFeatureConfig;

import java.util.Map;

/**
 * The published feature config, and the fronting map from a host to the host its requests go to.
 */
public interface RemoteFeatureConfigProvider {
    RemoteFeatureConfig getRemoteFeatureConfig();

    Map<String, String> getFronting();
}
