package com.ixritec.android.client;

/**
 * Supplies the API token that HttpClientBuilder sends with every request, or null when there is none.
 */
public interface TokenProvider {
    String getToken();
}
