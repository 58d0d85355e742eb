/*
 * Stand-in (not the published library) for Firebase Auth, which no registry serves. Nobody is ever
 * signed in here: makes the credential of a Facebook account.
 */
package com.google.firebase.auth;

public class FacebookAuthProvider {

    public static final String PROVIDER_ID = "facebook.com";

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(PROVIDER_ID);
    }
}
