/*
 * Stand-in (not the published library) for Firebase Auth, which no registry serves. Nobody is ever
 * signed in here: a signed-in user, of whom there is never one.
 */
package com.google.firebase.auth;

public abstract class FirebaseUser {

    public abstract String getDisplayName();

    public abstract String getEmail();
}
