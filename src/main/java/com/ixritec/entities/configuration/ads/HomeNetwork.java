/*
 * One network's home screen ad unit ids, one per format: native app install, native content,
 * banner and native express. Any of them may be null.
 */
package com.ixritec.entities.configuration.ads;

public class HomeNetwork extends AdNetwork {
    private String nativeAppInstallAdId;
    private String nativeContentAdId;
    private String bannerAdId;
    private String nativeExpressAdId;

    public String getNativeAppInstallAdId() {
        return nativeAppInstallAdId;
    }

    public String getNativeContentAdId() {
        return nativeContentAdId;
    }

    public String getBannerAdId() {
        return bannerAdId;
    }

    public String getNativeExpressAdId() {
        return nativeExpressAdId;
    }
}
