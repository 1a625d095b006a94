// Stands in for com.sourcepoint.cmplibrary.SpConsentLib (the Sourcepoint CMP library is not served): no Sourcepoint server here, so its consent message and privacy manager are a dialog the user accepts or rejects in; the choice is kept in the app's preferences and reported to the client (the consent, then the flow finished). A message is shown only while no choice is kept.
package com.sourcepoint.cmplibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class SpConsentLib {
    private final int accountId;
    private final String propertyName;
    private final Activity activity;
    private final SpClient client;
    private final SharedPreferences preferences;
    private AlertDialog dialog;

    public SpConsentLib(int accountId, String propertyName, Activity activity, SpClient client) {
        this.accountId = accountId;
        this.propertyName = propertyName;
        this.activity = activity;
        this.client = client;
        this.preferences = activity.getSharedPreferences("sourcepoint_" + accountId + "_" + propertyName, Context.MODE_PRIVATE);
    }

    public void loadMessage() {
        String consent = preferences.getString("consent", null);
        if (consent != null) {
            client.onConsentReady(consent);
            client.onSpFinished();
        } else {
            show("Your privacy", "We and our partners use your data for audience measurement and personalised ads.");
        }
    }

    public void loadPrivacyManager(String privacyManagerId) {
        show("Privacy manager", "Your consent to the use of your data for audience measurement and personalised ads.");
    }

    public void dispose() {
        if (dialog != null) dialog.dismiss();
    }

    private void show(String title, String message) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Accept all", (d, which) -> answer("accepted"))
                .setNegativeButton("Reject all", (d, which) -> answer("rejected"))
                .setCancelable(false)
                .show();
    }

    private void answer(String consent) {
        preferences.edit().putString("consent", consent).apply();
        client.onConsentReady(consent);
        client.onSpFinished();
    }
}
