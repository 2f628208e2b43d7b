/*
 * RxJava 2 endpoint for IpData; the leading slash resolves /ip against the host root.
 */
package com.ixritec.android.client.api;

import com.ixritec.android.client.entities.IpData;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface Ip {
    @GET("/ip")
    Observable<IpData> findIp ();
}
