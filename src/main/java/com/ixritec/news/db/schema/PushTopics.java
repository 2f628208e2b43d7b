/*
 * Maps one row of the push_topics table to an object and back: fromCursor reads a row, save writes
 * this object as a row and delete removes it. Both writes go through DbFlowManager's static
 * database, so a DbFlowManager must have been created first.
 */
package com.ixritec.news.db.schema;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixritec.news.db.DbFlowManager;

import java.util.Objects;

/**
 * A push topic the app is subscribed to, saved in the app's database. Two topics are equal when
 * their topic names are, as the table is keyed on the name.
 */
public class PushTopics {
    private String topic;
    private String sourceId;
    private String countryCode;
    private boolean enabled;
    private String type;

    public static PushTopics fromCursor(Cursor cursor) {
        PushTopics pushTopics = new PushTopics();
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a column, so
        // the query must include all five.
        pushTopics.topic = cursor.getString(cursor.getColumnIndexOrThrow("topic"));
        pushTopics.sourceId = cursor.getString(cursor.getColumnIndexOrThrow("source_id"));
        pushTopics.countryCode = cursor.getString(cursor.getColumnIndexOrThrow("country_code"));
        // save stores 1 or 0, and any non-zero value reads as enabled.
        pushTopics.enabled = cursor.getInt(cursor.getColumnIndexOrThrow("enabled")) != 0;
        pushTopics.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        return pushTopics;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void save() {
        ContentValues values = new ContentValues();
        values.put("topic", topic);
        values.put("source_id", sourceId);
        values.put("country_code", countryCode);
        values.put("enabled", enabled ? 1 : 0);
        values.put("type", type);
        // Replaces on the topic key, so saving a topic that already exists overwrites all its
        // columns; toggling enabled and saving keeps a single row.
        DbFlowManager.getDatabase().insertWithOnConflict(DbFlowManager.PUSH_TOPICS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete() {
        // Matches on topic only; deleting a topic that is not stored changes nothing.
        DbFlowManager.getDatabase().delete(DbFlowManager.PUSH_TOPICS, "topic = ?", new String[]{topic});
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PushTopics)) {
            return false;
        }
        // Only topic is compared, so two topics with the same name but a different source or
        // enabled flag are equal, and two null topics are equal too.
        return Objects.equals(topic, ((PushTopics) o).topic);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(topic);
    }
}
