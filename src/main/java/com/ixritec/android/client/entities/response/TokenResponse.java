/*
 * Response body carrying the token string issued by the server.
 */
package com.ixritec.android.client.entities.response;

public class TokenResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
