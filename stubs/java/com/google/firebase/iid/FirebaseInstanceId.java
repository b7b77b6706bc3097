// Stand-in for the push service's instance id (cloud services are not rebuilt here): the token is
// a random id, made once per process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    /** The one instance. */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The instance token. */
    public String getToken() {
        // Never null here; the SDK's getToken returns null until a token is available.
        return token;
    }
}
