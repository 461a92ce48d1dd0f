// Stand-in for the Flurry analytics SDK's FlurryAgent (analytics service, not served): each call
// writes one line to the log under the tag "FlurryAgent" and does nothing else.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {

    static final String TAG = "FlurryAgent";

    public static void onStartSession(Context context) {
        Log.i(TAG, "onStartSession");
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "onEndSession");
    }

    public static void logEvent(String eventId) {
        Log.i(TAG, "logEvent " + eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, "logEvent " + eventId + " " + parameters);
    }

    public static class Builder {
        public void build(Context context, String apiKey) {
            Log.i(TAG, "build " + apiKey);
        }
    }
}
