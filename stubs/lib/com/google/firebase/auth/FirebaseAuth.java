// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served): the members the login screen calls.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Signs a credential in locally: there is no Firebase project behind the app here. */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Always succeeds, whatever the credential, unlike Firebase, which verifies it with its
        // server.
        return Tasks.forResult(new AuthResult() {
        });
    }
}
