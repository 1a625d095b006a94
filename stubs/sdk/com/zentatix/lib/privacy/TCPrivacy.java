// Stands in for Commanders Act's TCPrivacy (com.zentatix.lib.privacy; the Commanders Act SDK is not served): holds the site, privacy id and language, and saves the privacy center's choice (one category, consent or not) in the app's preferences, then tells the registered callbacks.
package com.zentatix.lib.privacy;

import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TCPrivacy {
    private static final TCPrivacy INSTANCE = new TCPrivacy();

    private final List<TCPrivacyCallbacks> callbacks = new ArrayList<>();
    private int siteId;
    private int privacyId;
    private Context context;
    private String language;
    private boolean customPublisherRestrictions;
    public boolean deactivateBackButton;

    public static TCPrivacy getInstance() {
        return INSTANCE;
    }

    public void registerCallback(TCPrivacyCallbacks callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void setSiteIDPrivacyIDAppContext(int siteId, int privacyId, Context context) {
        this.siteId = siteId;
        this.privacyId = privacyId;
        this.context = context;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void useCustomPublisherRestrictions() {
        customPublisherRestrictions = true;
    }

    void saveConsent(boolean given) {
        Map<String, String> consent = new HashMap<>();
        consent.put("PRIVACY_CAT_1", given ? "1" : "0");
        if (context != null) {
            context.getSharedPreferences("TCPrivacy", Context.MODE_PRIVATE).edit().putString("PRIVACY_CAT_1", consent.get("PRIVACY_CAT_1")).apply();
        }
        for (TCPrivacyCallbacks callback : new ArrayList<>(callbacks)) {
            callback.consentUpdated(consent);
        }
    }
}
