/*
 * RxJava 1 Retrofit declarations for the search path. Each method sends a GET with the term in q
 * and any filters as query parameters; Retrofit omits any parameter whose value is null.
 */
package com.ixritec.android.client.api;

import com.ixritec.android.client.entities.response.NewsListResponse;

import java.util.Map;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface Search {
    @GET("search")
    Observable<NewsListResponse> basicSearch(@Query("q") String searchTerm,
                                         @Query("from") String fromDate,
                                         @Query("to") String toDate);

    @GET("search")
    Observable<NewsListResponse> quickSearch (@Query("q") String searchTerm);

    @GET("search")
    Observable<NewsListResponse> search (@Query("q") String searchTerm,
            @Query("from") String fromDate,
            @Query("to") String toDate,
            @Query("source") String source,
            @Query("categoryId") String categoryId);


    /**
     * Each map entry becomes one query parameter, so callers can send any combination, including
     * ones the fixed overloads lack.
     */
    @GET("search")
    Observable<NewsListResponse> search (@QueryMap Map<String, String> searchQueries);
}
