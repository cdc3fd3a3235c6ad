// Stand-in for a Google Analytics tracker: there is no analytics service here, so a
// hit is only logged and never sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private static final String TAG = "Tracker";

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        Log.d(TAG, "Hit for " + trackingId + " (not sent): " + hit);
    }
}
