/*
 * Stores the Context given at construction in a private field and offers no methods.
 */
package com.ixritec.utils;

import android.content.Context;

/**
 * Holds the app context.
 */
public class NetworkUtils {

    private final Context context;

    public NetworkUtils(Context context) {
        this.context = context;
    }
}
