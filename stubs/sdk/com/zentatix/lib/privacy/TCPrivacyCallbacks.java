// Stands in for Commanders Act's TCPrivacyCallbacks (com.zentatix.lib.privacy; the Commanders Act SDK is not served).
package com.zentatix.lib.privacy;

import java.util.Map;

public interface TCPrivacyCallbacks {
    void consentUpdated(Map<String, String> consentMap);

    void consentOutdated();

    void consentCategoryChanged();

    void significantChangesInPrivacy();
}
