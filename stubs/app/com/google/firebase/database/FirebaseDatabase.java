// Replacement for the Firebase Realtime Database (not served here): reads a node over the
// database's REST form, GET <database url>/<path>.json, from the URL that the system property
// firebase.database.url gives, and answers on the main looper.
package com.google.firebase.database;

import okhttp3.OkHttpClient;

public class FirebaseDatabase {
    public static final String URL_PROPERTY = "firebase.database.url";
    private static FirebaseDatabase instance;
    final OkHttpClient client = new OkHttpClient();

    /**
     * Needs no FirebaseApp, unlike Firebase, which throws without one.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    public void goOffline() {
        // a REST read keeps no connection open
    }
}
