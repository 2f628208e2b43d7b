/*
 * Implements DateTimeManagerInterface and keeps the Context it is constructed with.
 */
package com.ixritec.news.managers;

import android.content.Context;

public class PrettyDateTime implements DateTimeManagerInterface {

    private final Context context;

    public PrettyDateTime(Context context) {
        this.context = context;
    }
}
