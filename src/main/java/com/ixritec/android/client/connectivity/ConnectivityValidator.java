/*
 * Checks whether the endpoints named in a RemoteFeatureConfig are reachable by starting one
 * NewsServiceValidator probe per URL and zipping the probes into a single list. Each probe
 * converts its own failure into a Result, so one blocked host does not cut the zip short. The
 * prefix is prepended to every URL; the public overloads pass no proxy.
 */
package com.ixritec.android.client.connectivity;

import com.ixritec.android.client.api.NewsServiceValidator;
import com.ixritec.entities.remote.RemoteFeatureConfig;

import com.squareup.pollexor.Thumbor;
import com.squareup.pollexor.ThumborUrlBuilder;

import io.reactivex.Observable;

import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class ConnectivityValidator {
    private Observable<List<NewsServiceValidator.Result>> validate (RemoteFeatureConfig remoteFeatureConfig, String prefix, Proxy proxy) {
        List<Observable<NewsServiceValidator.Result>> checkNetwork = new ArrayList<>();

        checkNetwork.add(NewsServiceValidator.isServiceAvailable( prefix + remoteFeatureConfig.apiBaseUrl + "config" , proxy));
        // Builds a Thumbor URL for the test image, signed with thumborKey; the 2x2 resize keeps
        // the image-server probe's download tiny.
        ThumborUrlBuilder urlBuilder = Thumbor.create(remoteFeatureConfig.imagesBaseUrl, remoteFeatureConfig.thumborKey).buildImage(remoteFeatureConfig.testImageUrl);
        urlBuilder.resize(2, 2);
        String remoteUrl = urlBuilder.toUrl();
        checkNetwork.add(NewsServiceValidator.isServiceAvailable( prefix + remoteUrl , proxy));
        // logosUrl is used as a format string whose single placeholder is filled with a fixed
        // source name.
        checkNetwork.add(NewsServiceValidator.isServiceAvailable( prefix + String.format(remoteFeatureConfig.logosUrl, "youm7"), proxy));
        URI parseServerUri =  URI.create(remoteFeatureConfig.parseServerUrl);
        // Only the host of parseServerUrl is kept; the probe always uses https and the /login
        // path, whatever scheme or path the config holds.
        checkNetwork.add(NewsServiceValidator.isServiceAvailable( prefix + "https://" + parseServerUri.getHost() + "/login", proxy));
        checkNetwork.add(NewsServiceValidator.isServiceAvailable( prefix + remoteFeatureConfig.webUrl, proxy));
        for (String remoteUri : remoteFeatureConfig.remoteUrls) {
            checkNetwork.add(NewsServiceValidator.isServiceAvailable( prefix + remoteUri, proxy));
        }

        // zip waits for one Result from every probe and hands them over as an Object array in list
        // order: config, image, logo, parse server, web, then each remote URL. With two remote
        // URLs, the list holds seven Results.
        return Observable.zip(checkNetwork, emitted -> {
            List<NewsServiceValidator.Result> results = new ArrayList<>();
            for (Object item : emitted) if (item instanceof NewsServiceValidator.Result) results.add( (NewsServiceValidator.Result) item );
            return results;
        });
    }

    public Observable<List<NewsServiceValidator.Result>> validate (RemoteFeatureConfig remoteFeatureConfig) {
        return validate(remoteFeatureConfig, "");
    }

    public Observable<List<NewsServiceValidator.Result>> validate (RemoteFeatureConfig remoteFeatureConfig, String prefix) {
        return validate(remoteFeatureConfig, prefix, null);
    }
}
