/*
 * A news source from the API, with its id and display title.
 */
package com.ixritec.entities;

public class Source {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
