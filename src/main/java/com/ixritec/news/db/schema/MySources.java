package com.ixritec.news.db.schema;

/**
 * A source the user follows, with its country code.
 */
public class MySources {
    private final String sourceId;
    private final String countryCode;

    public MySources(String sourceId, String countryCode) {
        this.sourceId = sourceId;
        this.countryCode = countryCode;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
