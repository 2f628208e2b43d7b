package com.ixritec.android.client.entities.response;

/**
 * The sources of the groups asked for, in the shape of SourcesResponse.
 */
public class SourceGroupsResponse extends SourcesResponse {
}
