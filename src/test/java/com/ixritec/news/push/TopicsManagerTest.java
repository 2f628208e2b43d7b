/*
 * Checks that TopicsManager keeps two sets equal to one set derived from the sources: the topics
 * stored through DbFlowManager and the topics subscribed on FirebaseMessaging. Each source id
 * gives a topic under masry.mobile.breaking. As the expected sets show, the countries of the other
 * sources add combined C.country topics, while placeholder, blank or null countries add none.
 */
package com.ixritec.news.push;

import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixritec.news.db.DbFlowManager;
import com.ixritec.news.db.schema.MySources;
import com.ixritec.news.db.schema.PushTopics;
import com.ixritec.news.di.modules.MainModule_ProvidesSerializerFactory;
import com.ixritec.news.tracking.TrackingManager;
import com.ixritec.news.tracking.crashes.CrashlyticsCrashReporting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TopicsManagerTest {
    private final FirebaseMessaging fcm = FirebaseMessaging.getInstance();
    private DbFlowManager db;
    private TopicsManager manager;

    @Before
    public void setUp() {
        CrashlyticsCrashReporting crash = new CrashlyticsCrashReporting();
        db = new DbFlowManager(RuntimeEnvironment.getApplication(), crash, MainModule_ProvidesSerializerFactory.create().get());
        manager = new TopicsManager(db, new TrackingManager(crash), fcm);
        // The messaging instance is shared across tests, so its topics are cleared here to keep
        // one test's subscriptions out of the next.
        fcm.getSubscribedTopics().clear();
    }

    private static Set<String> topics(String... ids) {
        return Arrays.stream(ids).map(id -> "masry.mobile.breaking." + id).collect(Collectors.toSet());
    }

    private void assertTopics(Set<String> expected) {
        // Compares the stored topic rows and the live subscriptions against the same expected set,
        // so a mismatch in either fails.
        assertEquals(expected, db.getPushTopicsForSources().blockingFirst().stream().map(PushTopics::getTopic).collect(Collectors.toSet()));
        assertEquals(expected, new HashSet<>(fcm.getSubscribedTopics()));
    }

    @Test
    public void syncsStoredAndSubscribedTopics() {
        MySources a = new MySources("A", "EG");
        MySources b = new MySources("B", "SA");
        manager.updateAllTopics(Arrays.asList(a, b, new MySources("C", "ZZ"))).blockingFirst();
        assertTopics(topics("A", "B", "C", "C.EG", "C.SA"));
        // Dropping source C is expected to remove C and both of its country topics from the store
        // and from the subscriptions.
        manager.updateAllTopics(Arrays.asList(a, b)).blockingFirst();
        assertTopics(topics("A", "B"));
    }

    @Test
    public void aSourceWhoseCountryChangesKeepsItsTopic() {
        MySources c = new MySources("C", "ZZ");
        manager.updateAllTopics(Arrays.asList(new MySources("A", "EG"), c)).blockingFirst();
        // Only A's country changes, from EG to SA, so C.EG is expected to go while A's own topic
        // stays.
        manager.updateAllTopics(Arrays.asList(new MySources("A", "SA"), c)).blockingFirst();
        assertTopics(topics("A", "C", "C.SA"));
    }

    @Test
    public void placeholderCountriesMakeNoCombinedTopics() {
        // This case is checked against the subscriptions only, not the stored rows.
        manager.updateTopicsRegistration(Arrays.asList(new MySources("A", "XX"), new MySources("B", " "), new MySources("C", null)));
        assertEquals(topics("A", "B", "C"), new HashSet<>(fcm.getSubscribedTopics()));
    }
}
