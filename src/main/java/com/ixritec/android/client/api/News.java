/*
 * Retrofit declarations for article lists by source and category, lists by id, rapid lists and
 * single articles. Relative paths resolve against the client's base URL, while the @Url methods
 * take a whole URL. Because the return types mix rx.Observable and RxJava 2 Observable,
 * RxErrorHandlingCallAdapterFactory chooses a different stock adapter for each kind.
 */
package com.ixritec.android.client.api;

import com.ixritec.android.client.entities.response.NewsListResponse;
import com.ixritec.entities.Article;

import io.reactivex.Observable;


import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The calls returning rx.Observable are deprecated and are paired with the versions ending in 2;
 * both hit the same paths.
 */
public interface News {

    @Deprecated
    @GET("news/list/{source}/{categoryId}")
    rx.Observable<NewsListResponse> getArticles(@Path("source") String source,
                                      @Path("categoryId") int categoryId);

    /**
     * offset and limit go into the query string, but excluded and included travel as request
     * headers. Retrofit skips a null header value, so either filter can be left out by passing
     * null.
     */
    @Deprecated
    @GET("news/list/{source}/{categoryId}")
    rx.Observable<NewsListResponse> getArticles(@Path("source") String source,
                                      @Path("categoryId") int categoryId,
                                      @Query("offset") int offset,
                                      @Query("limit") int limit,
                                      @Header("excluded") String excluded,
                                      @Header("included") String included);

    @GET("news/list/{source}/{categoryId}")
    Observable<NewsListResponse> getArticles2(@Path("source") String source,
                                      @Path("categoryId") int categoryId);

    @GET("news/list/{source}/{categoryId}")
    Observable<NewsListResponse> getArticles2(@Path("source") String source,
                                              @Path("categoryId") int categoryId,
                                              @Query("offset") int offset,
                                              @Query("limit") int limit,
                                              @Header("excluded") String excluded,
                                              @Header("included") String included);

    /**
     * Unlike the news list calls, this rapid variant has no header filters; only source, category,
     * offset and limit are sent.
     */
    @GET("rapid-news/list/{source}/{categoryId}")
    Observable<NewsListResponse> getRapidArticles2(@Path("source") String source,
                                               @Path("categoryId") int categoryId,
                                               @Query("offset") int offset,
                                               @Query("limit") int limit);

    /**
     * All ids travel in one ids query parameter exactly as the caller formats the string,
     * URL-encoded by Retrofit.
     */
    @Deprecated
    @GET("news/list")
    rx.Observable<NewsListResponse> getArticlesById(@Query("ids") String ids);

    @GET("news/list")
    Observable<NewsListResponse> getArticlesById2(@Query("ids") String ids);

    /**
     * This overload has no source path segment and sends included as the _included query parameter
     * rather than as a header.
     */
    @GET("rapid-news/list/{categoryId}")
    Observable<NewsListResponse> getRapidArticles2(@Path("categoryId") int categoryId,
                                               @Query("offset") int offset,
                                               @Query("limit") int limit,
                                               @Query("_included") String included);

    /**
     * The query parameter is fixed in the path template; this deprecated version sends
     * embed_media=1 while getArticle2 sends embed_media=true.
     */
    @Deprecated
    @GET("news/article/{articleId}?embed_media=1")
    rx.Observable<Article> getArticle(@Path("articleId") String articleId);

    @Deprecated
    @GET
    rx.Observable<Article> getRemoteArticle(@Url String url);

    @GET("news/article/{articleId}?embed_media=true")
    Observable<Article> getArticle2(@Path("articleId") String articleId);

    @GET
    Observable<Article> getRemoteArticle2(@Url String url);
}
