// Stands in for Commanders Act's TCPrivacyCenter screen (com.zentatix.lib.privacy; the Commanders Act SDK is not served): its privacy notice, which the user accepts or refuses; the choice is saved and told to the registered callbacks.
package com.zentatix.lib.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

public class TCPrivacyCenter extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle("Privacy")
                .setMessage("We and our partners use your data for audience measurement and advertising.")
                .setPositiveButton("Accept all", (dialog, which) -> answer(true))
                .setNegativeButton("Refuse all", (dialog, which) -> answer(false))
                .setCancelable(!TCPrivacy.getInstance().deactivateBackButton)
                .setOnCancelListener(dialog -> finish())
                .show();
    }

    private void answer(boolean consent) {
        TCPrivacy.getInstance().saveConsent(consent);
        finish();
    }
}
