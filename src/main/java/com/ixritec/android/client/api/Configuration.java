/*
 * Retrofit endpoint that fetches NewsAppConfiguration from the relative config path through an
 * RxJava 1 Observable.
 */
package com.ixritec.android.client.api;

import com.ixritec.android.client.entities.response.NewsAppConfiguration;

import rx.Observable;

import retrofit2.http.GET;

public interface Configuration {
    @GET("config")
    Observable<NewsAppConfiguration> getConfiguration();
}
