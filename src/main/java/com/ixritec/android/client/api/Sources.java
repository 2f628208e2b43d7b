/*
 * Retrofit declarations for the source catalogue: all sources, the default source, source groups
 * filtered by arbitrary query parameters, and one source by id. Each path has an RxJava 1 form and
 * an RxJava 2 form ending in 2.
 */
package com.ixritec.android.client.api;

import com.ixritec.android.client.entities.response.SourceGroupsResponse;
import com.ixritec.android.client.entities.response.SourcesResponse;
import com.ixritec.entities.Source;

import io.reactivex.Observable;

import java.util.Map;


import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The deprecated calls that return rx.Observable have replacements ending in 2 on the same paths.
 */
public interface Sources {
    @Deprecated
    @GET("sources")
    rx.Observable<SourcesResponse> getSources ();

    @Deprecated
    @GET("default-source")
    rx.Observable<Source> getDefaultSource ();

    /**
     * Returns rx.Observable like the deprecated calls and pairs with getSourceGroups2 on the same
     * path.
     */
    @GET("source-groups")
    rx.Observable<SourceGroupsResponse> getSourceGroups (@QueryMap Map<String, String> parameters);

    @GET("sources")
    Observable<SourcesResponse> getSources2 ();

    @GET("default-source")
    Observable<Source> getDefaultSource2 ();

    /**
     * Every map entry becomes a query parameter on source-groups.
     */
    @GET("source-groups")
    Observable<SourceGroupsResponse> getSourceGroups2 (@QueryMap Map<String, String> parameters);

    /**
     * The id fills one path segment and is URL-encoded by Retrofit.
     */
    @GET("source/{sourceId}")
    Observable<Source> getSource (@Path("sourceId") String sourceId);

}
