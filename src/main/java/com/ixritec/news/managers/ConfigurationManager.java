/*
 * Keeps app settings and setup flags in LocalStorageManager under fixed string keys, with a typed
 * getter and default for each and a matching setter. Most setup steps are booleans that default to
 * false, so a fresh install reads them as not done. It also stores the API token and hands it out
 * through getToken for TokenProvider. It decides when sources need reloading by comparing the
 * stored retrieval time with a cache period that is saved in seconds and kept in milliseconds.
 */
package com.ixritec.news.managers;

import com.ixritec.android.client.TokenProvider;
import com.ixritec.entities.Source;
import com.ixritec.utils.storage.LocalStorageManager;

public class ConfigurationManager extends ApiBaseManager implements TokenProvider {
    public static final String DEFAULT_SOURCE_SETUP_COMPLETE = "SETTING_UP_DEFAULT_SOURCE";

    /**
     * Receiving notifications defaults to on and vibration to off; the ringtone key holds a
     * string.
     */
    public static final String RECEIVE_NOTIFICATIONS = "receive_notifications";
    public static final String PREF_NOTIFICATION_VIBRATE = "push_notifications_vibrate";
    public static final String PREF_NOTIFICATION_RINGTONE = "push_notifications_ringtone";

    private static final String DISPLAY_FULL_CARDS = "display_full_cards";
    private static final String LAST_SELECTED_SOURCE = "last_selected_source";
    private static final String LAST_SOURCES_RETRIEVAL_IN_MILLIS = "last_sources_retrieval_in_millis";
    private static final String MIGRATION_SETUP_COMPLETE = "migration_setup_complete";
    private static final String NOTIFICATIONS_SETUP_COMPLETE = "notifications_setup_complete";
    private static final String OLD_APP_ALERT_SHOWN = "old_app_alert_shown";
    private static final String PUSH_NOTIFICATIONS_TOKEN = "push_notifications_token";
    private static final String REMEMBER_LAST_SELECTED_SOURCE = "remember_last_selected_source";
    private static final String REMOTE_FEATURE_CONFIG_COMPLETED = "remote_feature_config_setup";
    private static final String SOURCES_SETUP_COMPLETE = "sources_setup_complete2";

    private static final String TERMS_ACCEPTED_VERSION = "terms_accepted_version";
    private static final String TUTORIAL_SETUP_IS_TUTORIAL_SHOWN = "is_tutorial_shown";

    private final LocalStorageManager localStorageManager;

    public ConfigurationManager(LocalStorageManager localStorageManager) {
        this.localStorageManager = localStorageManager;
    }

    /**
     * Both cache periods default to 86,400,000 ms, that is 24 × 60 × 60 × 1000, one day, until a
     * period has been saved.
     */
    private long getConfigCachePeriodInMillis() {
        return localStorageManager.get("config_cache_time_in_millis", 86400000L);
    }

    private long getSourcesCachePeriodInMillis() {
        return localStorageManager.get("sources_cache_time_in_millis", 86400000L);
    }

    public boolean arePushNotificationsEnabled() {
        return localStorageManager.get(RECEIVE_NOTIFICATIONS, true);
    }

    /**
     * Reads the same key that getToken reads and saveToken writes.
     */
    public String getAppToken() {
        return localStorageManager.getString("api_token");
    }

    public String getCustomNotificationSound() {
        return localStorageManager.getString(PREF_NOTIFICATION_RINGTONE);
    }

    /**
     * Returns the stored source only when the remember flag is stored as true; otherwise, or when
     * no source is stored, it returns defaultSource.
     */
    public Source getLastSelectedSource(Source defaultSource) {
        if (localStorageManager.get(REMEMBER_LAST_SELECTED_SOURCE, false)) {
            return localStorageManager.get(LAST_SELECTED_SOURCE, Source.class, defaultSource);
        }

        return defaultSource;
    }

    public long getLastSourcesRetrievalDate() {
        // Zero when sources have never been retrieved, which makes sourcesReloadNeeded true.
        return localStorageManager.get(LAST_SOURCES_RETRIEVAL_IN_MILLIS, 0L);
    }

    public String getLatestAcceptedTermsVersion() {
        // Defaults to "BAD_VERSION", which differs from the latest-version default, so before any
        // acceptance is stored the two values never read as equal.
        return localStorageManager.getString(TERMS_ACCEPTED_VERSION, "BAD_VERSION");
    }

    public String getLatestTermsVersion() {
        return localStorageManager.getString("latest_terms_version", "");
    }

    public String getPushToken() {
        // An empty or whitespace-only token is reported as null; any other token comes back
        // trimmed.
        final String token = localStorageManager.get(PUSH_NOTIFICATIONS_TOKEN, "");
        if (token.trim().length() == 0) {
            return null;
        }
        return token.trim();
    }

    public String getTestDevice() {
        return "E6F4D2F2AA32B69C094220EBF65A941D";
    }

    @Override
    public String getToken() {
        return localStorageManager.getString("api_token");
    }

    public boolean isDefaultSourceLoaded() {
        return localStorageManager.getBoolean(DEFAULT_SOURCE_SETUP_COMPLETE);
    }

    public boolean isMigrationComplete() {
        return localStorageManager.get(MIGRATION_SETUP_COMPLETE, false);
    }

    public boolean isNotificationSetupComplete() {
        return localStorageManager.get(NOTIFICATIONS_SETUP_COMPLETE, false);
    }

    public boolean isNotificationVibrationEnabled() {
        return localStorageManager.get(PREF_NOTIFICATION_VIBRATE, false);
    }

    public boolean isOldAppAlertShown() {
        return localStorageManager.get(OLD_APP_ALERT_SHOWN, false);
    }

    public boolean isRemoteFeaturesConfigCompleted() {
        return localStorageManager.get(REMOTE_FEATURE_CONFIG_COMPLETED, false);
    }

    public boolean isSourcesSetupComplete() {
        return localStorageManager.get(SOURCES_SETUP_COMPLETE, false);
    }

    public boolean isTutorialShown() {
        return localStorageManager.get(TUTORIAL_SETUP_IS_TUTORIAL_SHOWN, false);
    }

    public void markDefaultSourceLoaded() {
        localStorageManager.put(DEFAULT_SOURCE_SETUP_COMPLETE, true);
    }

    public void markTermsAccepted(String version) {
        localStorageManager.put(TERMS_ACCEPTED_VERSION, version);
    }

    /**
     * Takes seconds and stores milliseconds: 3600 is saved as 3,600,000. Input above about 9.2 ×
     * 10^15 seconds overflows the long multiplication.
     */
    public void saveConfigCachePeriodInMillis(long seconds) {
        localStorageManager.putLong("config_cache_time_in_millis", seconds * 1000L);
    }

    public void saveLastSourcesRetrievalDate() {
        // Stores the current wall-clock time, so a change to the device clock shifts when
        // sourcesReloadNeeded turns true.
        localStorageManager.put(LAST_SOURCES_RETRIEVAL_IN_MILLIS, System.currentTimeMillis());
    }

    public void saveNotificationSetupComplete() {
        localStorageManager.put(NOTIFICATIONS_SETUP_COMPLETE, true);
    }

    /**
     * Seconds in, milliseconds stored, as for the config period.
     */
    public void saveSourcesCachePeriodInMillis(long seconds) {
        localStorageManager.putLong("sources_cache_time_in_millis", seconds * 1000L);
    }

    public void saveSourcesLoadedConfig() {
        localStorageManager.put(SOURCES_SETUP_COMPLETE, true);
    }

    public void saveToken(String token) {
        localStorageManager.put("api_token", token);
    }

    public void setDisplayFullCards(boolean displayFullCards) {
        localStorageManager.put(DISPLAY_FULL_CARDS, displayFullCards);
    }

    public void setLastSource(Source source) {
        // getLastSelectedSource reads this back only while the remember flag is stored as true.
        localStorageManager.put(LAST_SELECTED_SOURCE, source);
    }

    public void setMigrationComplete() {
        localStorageManager.put(MIGRATION_SETUP_COMPLETE, true);
    }

    public void setOldAppAlertShown() {
        localStorageManager.put(OLD_APP_ALERT_SHOWN, true);
    }

    public void setRemoteFeaturesConfigCompleted() {
        localStorageManager.put(REMOTE_FEATURE_CONFIG_COMPLETED, true);
    }

    public void setTutorialIsShown() {
        localStorageManager.put(TUTORIAL_SETUP_IS_TUTORIAL_SHOWN, true);
    }

    public boolean shouldDisplayFullCards() {
        return localStorageManager.get(DISPLAY_FULL_CARDS, false);
    }

    /**
     * True once the last retrieval is strictly older than the cache period. With the one-day
     * default, a retrieval 25 hours ago gives true and one 23 hours ago gives false. Exactly 24
     * hours also gives false because the comparison is strict, and a value of 0 for never
     * retrieved gives true.
     */
    public boolean sourcesReloadNeeded() {
        return getLastSourcesRetrievalDate() < (System.currentTimeMillis() - getSourcesCachePeriodInMillis());
    }
}
