package com.ixritec.android.client;

import com.ixritec.entities.configuration.ApiConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit that the API interfaces are created from: the ApiConfig base URL, Gson bodies
 * and the error handling call adapters.
 */
public class RetrofitBuilder {

    private final ApiConfig apiConfig;
    private OkHttpClient httpClient;

    public RetrofitBuilder(ApiConfig apiConfig) {
        this.apiConfig = apiConfig;
    }

    public RetrofitBuilder setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public Retrofit build() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(apiConfig.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());
        if (httpClient != null) {
            builder.client(httpClient);
        }
        return builder.build();
    }
}
