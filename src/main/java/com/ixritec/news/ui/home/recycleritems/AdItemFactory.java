package com.ixritec.news.ui.home.recycleritems;

import com.ixritec.news.managers.AdManager;
import com.ixritec.news.managers.ConfigurationManager;

/**
 * Holds the ad manager, the configuration and the test device id for the ad items of the home list.
 */
public class AdItemFactory {

    private final AdManager adManager;
    private final ConfigurationManager configurationManager;
    private String testDeviceId;

    public AdItemFactory(AdManager adManager, ConfigurationManager configurationManager) {
        this.adManager = adManager;
        this.configurationManager = configurationManager;
    }

    public void setTestDeviceId(String testDeviceId) {
        this.testDeviceId = testDeviceId;
    }
}
