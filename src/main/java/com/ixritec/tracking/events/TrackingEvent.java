/*
 * Collects an event name and string values; put returns the event so calls can chain.
 */
package com.ixritec.tracking.events;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An analytics event: a name and its values.
 */
public class TrackingEvent {

    private final String name;
    /**
     * Keeps insertion order; a repeated key replaces its value but keeps its place.
     */
    private final Map<String, String> values = new LinkedHashMap<>();

    public TrackingEvent(String name) {
        this.name = name;
    }

    public TrackingEvent put(String key, String value) {
        values.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        // For example, open_screen with screen=home prints open_screen {screen=home}.
        return name + " " + values;
    }
}
