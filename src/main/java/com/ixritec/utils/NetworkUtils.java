package com.ixritec.utils;

import android.content.Context;

/**
 * Network helpers bound to the app context.
 */
public class NetworkUtils {

    private final Context context;

    public NetworkUtils(Context context) {
        this.context = context;
    }
}
