// Replacement for the Firebase Realtime Database (not served here): see FirebaseDatabase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONTokener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        read(listener);
    }

    /**
     * This stub reads only once, the same as addListenerForSingleValueEvent. Firebase keeps this
     * listener attached and calls it again on every later change until it is removed.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        read(listener);
        return listener;
    }

    private void read(final ValueEventListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder()
                .url(System.getProperty(FirebaseDatabase.URL_PROPERTY) + "/" + path + ".json").build();
        database.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onCancelled(new DatabaseError(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    DataSnapshot snapshot = new DataSnapshot(new JSONTokener(response.body().string()).nextValue());
                    main.post(() -> listener.onDataChange(snapshot));
                } catch (Exception e) {
                    main.post(() -> listener.onCancelled(new DatabaseError(e.getMessage())));
                } finally {
                    response.close();
                }
            }
        });
    }
}
