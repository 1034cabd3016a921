/*
 * Stand-in for Firebase Analytics, which no registry here serves. It sends nothing anywhere:
 * while collection is on, each logged event is written to the log with its bundle.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    public static final class Param {
        public static final String GROUP_ID = "group_id";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
    }

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    private boolean collectionEnabled;
    private long minimumSessionDuration;
    private long sessionTimeoutDuration;

    public static FirebaseAnalytics getInstance(Context context) {
        // This returns a new object on every call, unlike Firebase, which hands back one shared
        // instance.
        return new FirebaseAnalytics();
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setMinimumSessionDuration(long milliseconds) {
        minimumSessionDuration = milliseconds;
    }

    public void setSessionTimeoutDuration(long milliseconds) {
        sessionTimeoutDuration = milliseconds;
    }

    public void logEvent(String name, Bundle params) {
        // Collection starts off here, so nothing is logged until it is enabled, whereas Firebase
        // collects by default.
        if (collectionEnabled) {
            Log.i("FirebaseAnalytics", "Logging event: " + name + " " + params);
        }
    }
}
