// Stand-in for Firebase Remote Config, which cannot be had here: serves the published values from the
// JSON file named by the system property remote.config (default stubs/remote-config.json).
package com.google.firebase.remoteconfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /**
     * The value published under key, as text (an object value as its JSON), or "" when there is none.
     * The file is read on each call, so the published values are always the file's.
     */
    public String getString(String key) {
        String path = System.getProperty("remote.config", "stubs/remote-config.json");
        try {
            JsonObject values = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement value = values.get(key);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (IOException e) {
            System.out.println("Remote config: cannot read " + path + ": " + e);
            return "";
        }
    }
}
