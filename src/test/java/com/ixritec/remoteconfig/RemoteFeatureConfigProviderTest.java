/*
 * Checks that RemoteFeatureConfigProvider takes apiBaseUrl and the fronting map from the JSON file
 * named by the remote.config system property. It also checks that the provider keeps the last
 * values it read once the file publishes nothing. The test edits a copy of
 * stubs/remote-config.json in a temporary file, then deletes the file and restores the property in
 * a finally block.
 */
package com.ixritec.remoteconfig;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixritec.news.di.modules.MainModule_ProvidesRemoteConfigFactory;
import com.ixritec.news.di.modules.MainModule_ProvidesRemoteFeatureConfigProcessorFactory;
import com.ixritec.news.di.modules.MainModule_ProvidesSerializerFactory;
import com.ixritec.utils.serializers.SerializerInterface;
import com.ixritec.utils.storage.LocalStorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RemoteFeatureConfigProviderTest {

    @Test
    public void readsConfigFileAndFallsBackToLastGood() throws Exception {
        SerializerInterface serializer = MainModule_ProvidesSerializerFactory.create().get();
        // Assembled from the main module's provider factories, with lambdas supplying the
        // serializer and a storage built on the Robolectric application.
        RemoteFeatureConfigProvider provider = MainModule_ProvidesRemoteConfigFactory.create(() -> serializer,
                () -> new LocalStorageManager(serializer, RuntimeEnvironment.getApplication()),
                MainModule_ProvidesRemoteFeatureConfigProcessorFactory.create()).get();
        String url = "http://localhost:8089/t/";
        JsonObject values = JsonParser.parseString(Files.readString(Path.of("stubs/remote-config.json"))).getAsJsonObject();
        values.getAsJsonObject("feature_config").addProperty("apiBaseUrl", url);
        values.getAsJsonObject("fronting").addProperty("a.test", "b.test");
        Path file = Files.createTempFile("remote", ".json");
        Files.writeString(file, values.toString());
        // setProperty returns the previous value, which is kept so the finally block can put it
        // back, or clear the key when there was none.
        String old = System.setProperty("remote.config", file.toString());
        try {
            assertEquals(url, provider.getRemoteFeatureConfig().apiBaseUrl);
            assertEquals(Collections.singletonMap("a.test", "b.test"), provider.getFronting());
            // An empty object publishes no values, yet the apiBaseUrl read before is expected to
            // stay.
            Files.writeString(file, "{}");
            assertEquals(url, provider.getRemoteFeatureConfig().apiBaseUrl);
        } finally {
            Files.delete(file);
            if (old == null) {
                System.clearProperty("remote.config");
            } else {
                System.setProperty("remote.config", old);
            }
        }
    }
}
