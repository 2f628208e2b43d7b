/*
 * Checks under Robolectric that ConfigurationManager keeps its settings in LocalStorageManager, so
 * a second manager built on a new LocalStorageManager over the same application reads them back.
 * It also checks the manager's defaults and its sources cache timing. Storage is built from the
 * serializer the main module provides and the Robolectric application, and some keys are written
 * straight into it to steer the manager.
 */
package com.ixritec.news.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixritec.entities.Source;
import com.ixritec.news.di.modules.MainModule_ProvidesSerializerFactory;
import com.ixritec.utils.serializers.SerializerInterface;
import com.ixritec.utils.storage.LocalStorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationManagerTest {
    private final SerializerInterface serializer = MainModule_ProvidesSerializerFactory.create().get();

    private LocalStorageManager storage() {
        return new LocalStorageManager(serializer, RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesSurviveANewManager() {
        ConfigurationManager first = new ConfigurationManager(storage());
        first.setDisplayFullCards(true);
        first.setLastSource(serializer.deserialize("{\"id\":\"7\"}", Source.class));
        first.saveToken("tok");
        LocalStorageManager storage = storage();
        ConfigurationManager second = new ConfigurationManager(storage);
        Source fallback = new Source();
        assertTrue(second.shouldDisplayFullCards());
        // Without remember_last_selected_source set, the fallback instance itself is expected
        // back; once that flag is stored, the saved source with id 7 is returned instead.
        assertSame(fallback, second.getLastSelectedSource(fallback));
        storage.put("remember_last_selected_source", true);
        assertEquals("7", second.getLastSelectedSource(fallback).getId());
        assertEquals("tok", second.getToken());
        // AuthTokenProvider on the same storage is expected to read the token that saveToken
        // wrote.
        assertEquals("tok", new AuthTokenProvider(storage).getToken());
    }

    @Test
    public void defaultsAndSourcesCachePeriod() throws Exception {
        LocalStorageManager storage = storage();
        ConfigurationManager manager = new ConfigurationManager(storage);
        assertEquals("BAD_VERSION", manager.getLatestAcceptedTermsVersion());
        // A whitespace-only push token is expected to read back as null, not as the blank string.
        storage.put("push_notifications_token", "  ");
        assertNull(manager.getPushToken());
        // With no retrieval date saved yet, a reload is expected.
        assertTrue(manager.sourcesReloadNeeded());
        manager.saveLastSourcesRetrievalDate();
        manager.saveSourcesCachePeriodInMillis(1);
        Thread.sleep(20);
        assertFalse(manager.sourcesReloadNeeded());
        // A zero cache period is expected to force a reload again.
        manager.saveSourcesCachePeriodInMillis(0);
        assertTrue(manager.sourcesReloadNeeded());
    }
}
