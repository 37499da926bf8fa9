// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served): a provider's credential.
package com.google.firebase.auth;

public class AuthCredential {
}
