// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served): the Google credential factory.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // Both tokens are ignored in this stub, unlike Firebase, whose credential carries them.
        return new AuthCredential();
    }
}
