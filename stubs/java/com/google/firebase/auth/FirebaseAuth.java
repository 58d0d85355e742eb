/*
 * Stand-in (not the published library) for Firebase Auth, which no registry serves. Nobody is ever
 * signed in here: every sign-in task fails and there is never a current user.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Returns a task that has already failed: there is no Firebase sign-in here. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new Exception("Sign-in with " + credential.getProvider()
                + " is not available: Firebase Auth is a stand-in here"));
    }

    /** Null: nobody is ever signed in. */
    public FirebaseUser getCurrentUser() {
        return null;
    }

    /** Nobody is signed in, so there is nothing to sign out. */
    public void signOut() {
    }
}
