/*
 * Reads the device's Android ID from the system's secure settings through the Context it is given.
 */
package com.ixritec.news.managers;

import android.content.Context;
import android.provider.Settings;

import com.ixritec.utils.storage.LocalStorageManager;

public class DeviceConfigManager {

    private final Context context;

    public DeviceConfigManager(Context context, LocalStorageManager localStorageManager) {
        this.context = context;
    }

    /**
     * Looks the value up through the context's content resolver on every call; nothing is cached
     * here.
     */
    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
