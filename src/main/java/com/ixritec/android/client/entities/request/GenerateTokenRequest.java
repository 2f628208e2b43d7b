package com.ixritec.android.client.entities.request;

/**
 * Body of token/generate: the device the token is issued for.
 */
public class GenerateTokenRequest {
    private final String userId;

    public GenerateTokenRequest(String userId) {
        this.userId = userId;
    }
}
