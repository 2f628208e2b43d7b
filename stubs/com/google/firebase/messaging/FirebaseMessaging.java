// Stand-in for Firebase Cloud Messaging, which cannot be had here: keeps the subscribed topics and logs each change.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
        System.out.println("FCM: subscribed to " + topic);
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        System.out.println("FCM: unsubscribed from " + topic);
    }

    public Set<String> getSubscribedTopics() {
        return topics;
    }
}
