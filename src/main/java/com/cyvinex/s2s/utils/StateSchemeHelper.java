package com.cyvinex.s2s.utils;

import java.util.Iterator;

import org.json.JSONObject;

public final class StateSchemeHelper {

    private StateSchemeHelper() {
        // Utility class of only static fields and methods
    }

    // Returns the key in the state JSON that matches the scheme, ignoring case
    public static String findStateKeyForScheme(JSONObject stateJson, String scheme) {

        Iterator<String> keysIterator = stateJson.keys();
        while (keysIterator.hasNext()) {
            String key = keysIterator.next();
            // The match ignores case. The first matching key in iterator order is returned, or
            // null when none matches. A null scheme throws.
            if (key.toLowerCase().equals(scheme.toLowerCase())) {
                return key;
            }
        }

        return null;
    }
}
