/*
 * Wraps one private preferences file named after the package plus _preferences. Typed getters and
 * putters read and write it; objects pass through the serializer and share a key's string slot.
 * Writes use apply, which updates memory at once and reaches disk later.
 */
package com.ixritec.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixritec.utils.serializers.SerializerInterface;

/**
 * Key-value settings in the app's SharedPreferences. Objects are stored as text through the
 * serializer.
 */
public class LocalStorageManager {

    private final SerializerInterface serializer;
    private final SharedPreferences preferences;

    public LocalStorageManager(SerializerInterface serializer, Context context) {
        this.serializer = serializer;
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public boolean get(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public long get(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * A missing key returns the default without calling the serializer, while stored text that
     * parses to null gives null.
     */
    public <T> T get(String key, Class<T> type, T defaultValue) {
        String text = preferences.getString(key, null);
        return text == null ? defaultValue : serializer.deserialize(text, type);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Chosen only when the static type is not boolean, long or String; a String argument goes to
     * the String overload and is stored as is, not quoted as JSON.
     */
    public void put(String key, Object value) {
        put(key, serializer.serialize(value));
    }

    public void putLong(String key, long value) {
        // Same as put with a long; the long parameter selects that overload.
        put(key, value);
    }
}
