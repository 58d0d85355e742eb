/*
 * Stand-in (not the published library) for Firebase Auth, which no registry serves. Nobody is ever
 * signed in here: a credential names only its provider; no token is kept, since none is ever sent.
 */
package com.google.firebase.auth;

public class AuthCredential {

    private final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
