/*
 * Keeps the article text size in local storage and moves it up or down in steps of two, clamped to
 * a fixed range.
 */
package com.ixritec.news.managers;

import android.content.Context;

import com.ixritec.utils.storage.LocalStorageManager;

/**
 * The article text size, stored, and kept between MIN_FONT_SIZE and MAX_FONT_SIZE.
 */
public class TextManager {

    static final String FONT_SIZE = "article_font_size";
    static final long DEFAULT_FONT_SIZE = 16;
    static final long MIN_FONT_SIZE = 12;
    static final long MAX_FONT_SIZE = 28;
    private static final long FONT_SIZE_STEP = 2;

    private final LocalStorageManager localStorageManager;

    public TextManager(Context context, LocalStorageManager localStorageManager) {
        this.localStorageManager = localStorageManager;
    }

    public long getFontSize() {
        // Falls back to 16 while nothing is stored under the key.
        return localStorageManager.get(FONT_SIZE, DEFAULT_FONT_SIZE);
    }

    public void increaseFontSize() {
        // From 16 this stores 18; at 28 the min keeps 28, so repeated increases never pass the
        // maximum.
        localStorageManager.put(FONT_SIZE, Math.min(MAX_FONT_SIZE, getFontSize() + FONT_SIZE_STEP));
    }

    public void decreaseFontSize() {
        // From 16 this stores 14; at 12 the max stores 12 again, so the size never drops below the
        // minimum.
        localStorageManager.put(FONT_SIZE, Math.max(MIN_FONT_SIZE, getFontSize() - FONT_SIZE_STEP));
    }
}
