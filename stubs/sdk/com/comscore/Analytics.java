// Stands in for the comScore Analytics SDK (com.comscore:android-analytics is not in this build): it keeps the publishers, view events and UX states it is sent, and sends nothing.
package com.comscore;

import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Analytics {
    private static final Configuration configuration = new Configuration();
    public static boolean started;
    public static boolean uxActive;
    public static final List<Map<String, String>> viewEvents = new ArrayList<>();

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void start(Context context) {
        started = true;
    }

    public static void notifyViewEvent(Map<String, String> labels) {
        if (started) viewEvents.add(new HashMap<>(labels));
    }

    public static void notifyUxActive() {
        uxActive = true;
    }

    public static void notifyUxInactive() {
        uxActive = false;
    }
}
