/*
 * Serves the feature config and the fronting map parsed from Remote Config text. The config path
 * tries the fetched text first and falls back to the stored copy. When the fetched text is new, it
 * stores that text and starts an endpoint check whose results are only logged and never change
 * what is returned.
 */
package com.ixritec.remoteconfig.firebase;

import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixritec.android.client.api.NewsServiceValidator;
import com.ixritec.entities.remote.RemoteFeatureConfig;
import com.ixritec.remoteconfig.RemoteFeatureConfigProvider;
import com.ixritec.utils.serializers.SerializerInterface;
import com.ixritec.utils.storage.LocalStorageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the feature config and the fronting map from Remote Config values (JSON text). The last
 * good config is kept in local storage and used while Remote Config has none; a config that differs
 * from the kept one is handed to the processor, whose results are logged.
 */
public class FirebaseRemoteFeatureConfig implements RemoteFeatureConfigProvider {

    static final String FEATURE_CONFIG_KEY = "feature_config";
    static final String FRONTING_KEY = "fronting";
    /**
     * The raw fetched JSON is kept under this key, so it can be compared as text and later
     * deserialized as the fallback.
     */
    private static final String LAST_GOOD_CONFIG = "last_remote_feature_config";

    private final FirebaseRemoteConfig firebaseRemoteConfig;
    private final SerializerInterface serializer;
    private final LocalStorageManager localStorageManager;
    private final RemoteFeatureConfigProcessor processor;

    public FirebaseRemoteFeatureConfig(FirebaseRemoteConfig firebaseRemoteConfig, SerializerInterface serializer,
                                       LocalStorageManager localStorageManager, RemoteFeatureConfigProcessor processor) {
        this.firebaseRemoteConfig = firebaseRemoteConfig;
        this.serializer = serializer;
        this.localStorageManager = localStorageManager;
        this.processor = processor;
    }

    @Override
    public RemoteFeatureConfig getRemoteFeatureConfig() {
        String json = firebaseRemoteConfig.getString(FEATURE_CONFIG_KEY);
        RemoteFeatureConfig config = null;
        try {
            // Empty text means Remote Config has no value; only runtime exceptions from parsing
            // are caught, which leaves config null so the stored copy is used.
            config = json.isEmpty() ? null : serializer.deserialize(json, RemoteFeatureConfig.class);
        } catch (RuntimeException e) {
            Log.w("REMOTE_CONFIG", "Unreadable feature config", e);
        }
        if (config == null) {
            // Gives null when no config text was ever stored.
            return localStorageManager.get(LAST_GOOD_CONFIG, RemoteFeatureConfig.class, null);
        }
        // The comparison is on exact text, so equal JSON laid out differently counts as new;
        // storing before checking means the check runs once per distinct text, for example on the
        // first read and not again while the text stays the same.
        if (!json.equals(localStorageManager.getString(LAST_GOOD_CONFIG))) {
            localStorageManager.put(LAST_GOOD_CONFIG, json);
            processor.process(config).subscribe(results -> {
                for (NewsServiceValidator.Result result : results) {
                    Log.i("REMOTE_CONFIG", result.uri + " " + result.type);
                }
            }, e -> Log.w("REMOTE_CONFIG", "Endpoint check failed", e));
        }
        return config;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, String> getFronting() {
        String json = firebaseRemoteConfig.getString(FRONTING_KEY);
        // Empty text, or text that parses to null, gives a new empty map, so callers always get a
        // map back.
        Map<String, String> fronting = json.isEmpty() ? null : serializer.deserialize(json, Map.class);
        return fronting != null ? fronting : new HashMap<>();
    }
}
