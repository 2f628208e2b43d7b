/*
 * Carries the server address and the app and device details that HttpClientBuilder sends as
 * headers. The base URL is fixed at construction, while the device fields are set afterwards
 * through setters and may stay null.
 */
package com.ixritec.entities.configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * What the API client needs to reach the server and to describe the app and device to it.
 * getFronting maps a host to the host that its requests are sent to.
 */
public class ApiConfig {
    private final String baseUrl;
    private final String apiKey;
    private final boolean logRequests;
    /**
     * Starts empty and is returned by reference, so entries put into it later are seen by every
     * request of a client built earlier; a host with no entry is sent unchanged.
     */
    private final Map<String, String> fronting = new HashMap<>();
    /**
     * Any device field left null is simply not sent as a header.
     */
    private String packageId;
    private String appVersion;
    private String deviceMake;
    private String deviceModel;
    private String deviceSerial;
    private String userId;

    public ApiConfig(String baseUrl, String apiKey, boolean logRequests) {
        this.baseUrl = baseUrl;
        this.apiKey = apiKey;
        this.logRequests = logRequests;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Map<String, String> getFronting() {
        return fronting;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceMake() {
        return deviceMake;
    }

    public void setDeviceMake(String deviceMake) {
        this.deviceMake = deviceMake;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
