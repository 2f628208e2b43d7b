/*
 * Declares the POST that generates a token. The secret and the request time go in headers,
 * Retrofit's converter serializes the request body, and the TokenResponse arrives through an
 * RxJava 1 Observable.
 */
package com.ixritec.android.client.api;

import com.ixritec.android.client.entities.request.GenerateTokenRequest;
import com.ixritec.android.client.entities.response.TokenResponse;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Token {
    @POST("token/generate")
    Observable<TokenResponse> generateToken (@Header("secret") String secret,
                                                 @Header("requestTime") String timestampInSeconds,
                                                 @Body GenerateTokenRequest body);
}
