package com.ixritec.android.client.api;

import com.ixritec.android.client.entities.response.SourceGroupsResponse;
import com.ixritec.android.client.entities.response.SourcesResponse;
import com.ixritec.entities.Source;

import g.a.n_2;

import java.util.Map;

import m.d_2;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The deprecated calls that return d_2 have replacements ending in 2 on the same paths.
 */
public interface Sources {
    @Deprecated
    @GET("sources")
    d_2<SourcesResponse> getSources ();

    @Deprecated
    @GET("default-source")
    d_2<Source> getDefaultSource ();

    /**
     * The map entries become query parameters, and null keys or values are rejected.
     */
    @GET("source-groups")
    d_2<SourceGroupsResponse> getSourceGroups (@QueryMap Map<String, String> parameters);

    @GET("sources")
    n_2<SourcesResponse> getSources2 ();

    @GET("default-source")
    n_2<Source> getDefaultSource2 ();

    @GET("source-groups")
    n_2<SourceGroupsResponse> getSourceGroups2 (@QueryMap Map<String, String> parameters);

    @GET("source/{sourceId}")
    n_2<Source> getSource (@Path("sourceId") String sourceId);

}
