/*
 * Stand-in (not the published library) for Firebase Auth, which no registry serves. Nobody is ever
 * signed in here: the result of a sign-in, which no task here ever yields.
 */
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
