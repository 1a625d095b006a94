// Stands in for Commanders Act's TCPrivacyCenter screen (com.zentatix.lib.privacy; the Commanders Act SDK is not served): it has no categories to show here, so it saves the user's choice as given and closes.
package com.zentatix.lib.privacy;

import android.app.Activity;
import android.os.Bundle;
import java.util.HashMap;

public class TCPrivacyCenter extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCPrivacy.getInstance().saveConsent(new HashMap<>());
        finish();
    }
}
