package com.ixritec.android.client.connectivity;

import com.ixritec.android.client.api.NewsServiceValidator;
import com.ixritec.entities.remote.RemoteFeatureConfig;

import e.g.a.a;
import e.g.a.b_2;

import g.a.n_2;

import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Probes the configured endpoints and collects one Result per probe.
 */
public class ConnectivityValidator {
    /**
     * Prefix is prepended to every probed URL unchanged. remoteUrls must be non-null.
     */
    private n_2<List<NewsServiceValidator.Result>> validate (RemoteFeatureConfig remoteFeatureConfig, String prefix, Proxy proxy) {
        List<n_2<NewsServiceValidator.Result>> checkNetwork = new ArrayList<>();

        checkNetwork.add(NewsServiceValidator.isServiceAvailable( prefix + remoteFeatureConfig.apiBaseUrl + "config" , proxy));
        b_2 urlBuilder = a.b(remoteFeatureConfig.imagesBaseUrl, remoteFeatureConfig.thumborKey).a(remoteFeatureConfig.testImageUrl);
        urlBuilder.b(2, 2);
        String remoteUrl = urlBuilder.c();
        checkNetwork.add(NewsServiceValidator.isServiceAvailable( prefix + remoteUrl , proxy));
        // logosUrl must be a format string with one %s.
        checkNetwork.add(NewsServiceValidator.isServiceAvailable( prefix + String.format(remoteFeatureConfig.logosUrl, "youm7"), proxy));
        URI parseServerUri =  URI.create(remoteFeatureConfig.parseServerUrl);
        checkNetwork.add(NewsServiceValidator.isServiceAvailable( prefix + "https://" + parseServerUri.getHost() + "/login", proxy));
        checkNetwork.add(NewsServiceValidator.isServiceAvailable( prefix + remoteFeatureConfig.webUrl, proxy));
        for (String remoteUri : remoteFeatureConfig.remoteUrls) {
            checkNetwork.add(NewsServiceValidator.isServiceAvailable( prefix + remoteUri, proxy));
        }

        // Each source emits exactly one Result and never errors, so zip emits a single list. It
        // follows the list order: config, image, logo, login, web, then remoteUrls.
        return n_2.zip(checkNetwork, res -> {
            List<NewsServiceValidator.Result> results = new ArrayList<>();
            for (Object res2 : res) if (res2 instanceof NewsServiceValidator.Result) results.add( (NewsServiceValidator.Result) res2 );
            return results;
        });
    }

    public n_2<List<NewsServiceValidator.Result>> validate (RemoteFeatureConfig remoteFeatureConfig) {
        return validate(remoteFeatureConfig, "");
    }

    public n_2<List<NewsServiceValidator.Result>> validate (RemoteFeatureConfig remoteFeatureConfig, String prefix) {
        return validate(remoteFeatureConfig, prefix, null);
    }
}
