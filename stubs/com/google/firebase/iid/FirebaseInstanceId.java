/*
 * Stand-in for Firebase (the push server is not here, and no served version fits): this install's
 * registration token, made once.
 */
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    /** The default instance. */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** This install's registration token. */
    public String getToken() {
        // Never null here; Firebase gives null until a token is made.
        return token;
    }
}
