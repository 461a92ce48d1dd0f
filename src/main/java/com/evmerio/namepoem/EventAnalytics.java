package com.evmerio.namepoem;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class EventAnalytics {

    public EventAnalytics(Context context) {
    }

    // Sends the event to Flurry: the category is the event name, action and label its parameters.
    public void trackEvent(String category, String action, String label, boolean b, boolean b1) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", action);
        params.put("label", label);
        FlurryAgent.logEvent(category, params);
    }
}
