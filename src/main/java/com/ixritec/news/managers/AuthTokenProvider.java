/*
 * Supplies the API client's token by reading it from local storage under the key "api_token" on
 * every call, so a token saved later is picked up without rebuilding the provider.
 */
package com.ixritec.news.managers;

import com.ixritec.android.client.TokenProvider;
import com.ixritec.utils.storage.LocalStorageManager;

/**
 * The API token that ConfigurationManager.saveToken stored.
 */
public class AuthTokenProvider implements TokenProvider {

    private final LocalStorageManager localStorageManager;

    public AuthTokenProvider(LocalStorageManager localStorageManager) {
        this.localStorageManager = localStorageManager;
    }

    @Override
    public String getToken() {
        return localStorageManager.getString("api_token");
    }
}
