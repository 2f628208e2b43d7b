/*
 * Response body wrapping a source list, which is null when the body omits it.
 */
package com.ixritec.android.client.entities.response;

import com.ixritec.entities.Source;

import java.util.List;

public class SourcesResponse {
    private List<Source> sources;

    public List<Source> getSources() {
        return sources;
    }
}
