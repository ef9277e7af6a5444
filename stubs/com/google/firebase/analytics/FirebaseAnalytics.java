/*
 * Stand-in for Firebase Analytics (not served): records in memory what the app logs.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public final List<Pair<String, Bundle>> logged = new CopyOnWriteArrayList<>();

    public String userId;

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    /**
     * Keeps every event name as given, unlike Firebase, which drops invalid names and uploads the
     * rest.
     */
    public void logEvent(String name, Bundle params) {
        logged.add(Pair.create(name, params));
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
