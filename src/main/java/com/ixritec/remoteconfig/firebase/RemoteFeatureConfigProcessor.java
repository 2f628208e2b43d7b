/*
 * Passes a config to the connectivity validator and returns its Observable unchanged, leaving
 * subscription and threading to the caller.
 */
package com.ixritec.remoteconfig.firebase;

import com.ixritec.android.client.api.NewsServiceValidator;
import com.ixritec.android.client.connectivity.ConnectivityValidator;
import com.ixritec.entities.remote.RemoteFeatureConfig;

import io.reactivex.Observable;

import java.util.List;

/**
 * Checks that the endpoints of a newly read config answer.
 */
public class RemoteFeatureConfigProcessor {

    private final ConnectivityValidator connectivityValidator;

    public RemoteFeatureConfigProcessor(ConnectivityValidator connectivityValidator) {
        this.connectivityValidator = connectivityValidator;
    }

    /**
     * Each emitted list holds one result per probed endpoint, in the order
     * ConnectivityValidatorTest checks.
     */
    public Observable<List<NewsServiceValidator.Result>> process(RemoteFeatureConfig remoteFeatureConfig) {
        return connectivityValidator.validate(remoteFeatureConfig);
    }
}
