package com.ixritec.android.client.api;

import com.ixritec.android.client.entities.response.NewsAppConfiguration;

import m.d_2;

import retrofit2.http.GET;

/**
 * The relative path resolves against the base URL given to Retrofit.
 */
public interface Configuration {
    @GET("config")
    d_2<NewsAppConfiguration> getConfiguration();
}
