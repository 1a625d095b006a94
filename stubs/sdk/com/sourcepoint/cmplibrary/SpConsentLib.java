// Stands in for com.sourcepoint.cmplibrary.SpConsentLib (the Sourcepoint CMP library is not served): there is no Sourcepoint server here, so a message or privacy manager can't be loaded and the client is told so.
package com.sourcepoint.cmplibrary;

import android.app.Activity;

public class SpConsentLib {
    private final int accountId;
    private final String propertyName;
    private final Activity activity;
    private final SpClient client;

    public SpConsentLib(int accountId, String propertyName, Activity activity, SpClient client) {
        this.accountId = accountId;
        this.propertyName = propertyName;
        this.activity = activity;
        this.client = client;
    }

    public void loadMessage() {
        client.onError(new IllegalStateException("No Sourcepoint server for account " + accountId + ", property " + propertyName));
    }

    public void loadPrivacyManager(String privacyManagerId) {
        client.onError(new IllegalStateException("No Sourcepoint server for privacy manager " + privacyManagerId));
    }

    public void dispose() {
    }
}
