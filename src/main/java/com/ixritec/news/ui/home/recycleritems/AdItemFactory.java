package com.ixritec.news.ui.home.recycleritems;

import com.ixritec.news.managers.AdManager;
import com.ixritec.news.managers.ConfigurationManager;

/**
 * Makes the views of the ad items in the home list; the ad network itself is not part of this app.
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
