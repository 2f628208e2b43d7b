package com.ixritec.news.push;

import android.util.Log;

import com.ixritec.news.db.DbNewsManagerInterface;
import com.ixritec.news.db.schema.MySources;
import com.ixritec.news.db.schema.PushTopics;
import com.ixritec.news.tracking.TrackingManager;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TopicsManager {
    private static final String BREAKING_NEW_PREFIX = "breaking.";
    private final FirebaseMessaging fcm;
    private final DbNewsManagerInterface db;
    private final TrackingManager tracking;

    public TopicsManager(DbNewsManagerInterface db, TrackingManager tracking, FirebaseMessaging fcm) {
        this.db = db;
        this.tracking = tracking;
        this.fcm = fcm;
    }

    /**
     * generateExpectedTopics builds a fresh set on every call, so findTopicsDifference is free to
     * consume it.
     */
    private ObservableSource<PushTopicsDelta> buildDelta(List<MySources> sources, final List<PushTopics> existingTopics) throws Exception {
        return Observable.just(findTopicsDifference(generateExpectedTopics(sources), existingTopics));
    }

    /**
     * This method will create topics for source entries that should be added just once and will not be
     * tied with a specific country code, mainly sources that have "ZZ" or empty country code
     *
     * @param sourcesWithoutCountry list of sources with no country code
     * @param validCountries        list of all countries available because this source will be added to all countries
     * @return a set of all push topics
     */
    private Set<PushTopics> createCombinedSourceTopics(List<MySources> sourcesWithoutCountry,
                                                       Set<String> validCountries) {
        Set<PushTopics> combinedSourceTopics = new HashSet<>();
        for (MySources source : sourcesWithoutCountry) {
            for (String country : validCountries) {
                combinedSourceTopics.add(createPushTopicFromSource(source, "." + country));
            }
        }

        return combinedSourceTopics;
    }

    private PushTopics createPushTopicFromSource(MySources source) {
        return createPushTopicFromSource(source, "");
    }

    /**
     * Matching uses PushTopics.equals. Existing topics with no equal expected topic are queued for
     * removal. Expected topics still left after the loop are queued for adding. A topic stored
     * twice is matched once.
     */
    private PushTopicsDelta findTopicsDifference(Set<PushTopics> expectedTopics, List<PushTopics> existingTopics) {
        PushTopicsDelta delta = new PushTopicsDelta();

        for (PushTopics existing : new HashSet<>(existingTopics)) {
            boolean found = false;
            for (PushTopics expected : expectedTopics) {
                if (existing.equals(expected)) {
                    found = true;
                    // Removing from the set while iterating it only works because the loop breaks
                    // right after. Continuing the iteration would risk a
                    // ConcurrentModificationException.
                    expectedTopics.remove(expected);
                    break;
                }
            }

            if (!found) {
                delta.toBeRemoved.add(existing);
            }
        }

        delta.toBeAdded.addAll(expectedTopics);
        return delta;
    }

    /**
     * Every source gets a topic with no country part. Each source without a real country also gets
     * one topic per country code found on the other sources. Example: A(EG), B(SA), C(ZZ) gives A,
     * B, C, C.EG and C.SA. If no source has a real country, no combined topics are made.
     */
    private Set<PushTopics> generateExpectedTopics(List<MySources> sources) {
        final Set<String> countries = new HashSet<>();
        List<MySources> sourcesWithoutCountry = new ArrayList<>();
        final Set<PushTopics> expectedTopics = new HashSet<>();

        for (MySources s : sources) {
            // add source topics without country part
            expectedTopics.add(createPushTopicFromSource(s));
            // add source-country topics
            if (hasRealCountryCode(s)) {
                countries.add(s.getCountryCode());
            } else {
                sourcesWithoutCountry.add(s);
            }
        }

        Set<PushTopics> combinedTopics = createCombinedSourceTopics(sourcesWithoutCountry, countries);
        expectedTopics.addAll(combinedTopics);

        return expectedTopics;
    }

    /**
     * Null, blank, "XX" and "ZZ" (in any case) all count as no country.
     */
    private boolean hasRealCountryCode(MySources source) {
        return source.getCountryCode() != null && source.getCountryCode().trim().length() != 0 &&
                !source.getCountryCode().equalsIgnoreCase("XX") && !source.getCountryCode().equalsIgnoreCase("ZZ");
    }

    /**
     * Additions run before removals, and each topic is saved or deleted before its fcm call. Any
     * exception becomes a RuntimeException, and topics handled before the failure stay applied.
     */
    private ObservableSource<Boolean> processTopics(PushTopicsDelta delta) {
        try {
            for (PushTopics value : delta.toBeAdded) {
                value.save();
                Log.d("TOPICS", "Adding user to topic: " + value.getTopic());
                fcm.subscribeToTopic(value.getTopic());
            }

            for (PushTopics value : delta.toBeRemoved) {
                value.delete();
                Log.d("TOPICS", "Removing user from topic: " + value.getTopic());
                fcm.unsubscribeFromTopic(value.getTopic());
            }
            return Observable.just(Boolean.TRUE);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Observable<Boolean> updateAllTopics(final List<MySources> sources) {
        return db.getPushTopicsForSources()
                .subscribeOn(Schedulers.io())
                .flatMap(existingTopics -> buildDelta(sources, existingTopics))
                .flatMap(this::processTopics);
    }

    /**
     * Subscribes to all expected topics without touching the stored topics.
     *
     * @param sources the user's sources
     */
    public void updateTopicsRegistration(List<MySources> sources) {
        for (PushTopics value : generateExpectedTopics(sources)) {
            fcm.subscribeToTopic(value.getTopic());
        }
    }

    /**
     * The suffix is "" or "." plus a country. Source id 42 with ".EG" gives
     * "masry.mobile.breaking.42.EG". The country code is copied from the source, so combined
     * topics keep the source's own code, not the suffix country.
     */
    private PushTopics createPushTopicFromSource(MySources source, String suffix) {
        PushTopics topic = new PushTopics();
        topic.setTopic("masry.mobile." + BREAKING_NEW_PREFIX + source.getSourceId() + suffix);
        topic.setSourceId(source.getSourceId());
        topic.setCountryCode(source.getCountryCode());
        topic.setEnabled(true);
        topic.setType("breaking_news");
        return topic;
    }

    private static class PushTopicsDelta {
        final List<PushTopics> toBeRemoved = new ArrayList<>();
        final List<PushTopics> toBeAdded = new ArrayList<>();
    }
}
