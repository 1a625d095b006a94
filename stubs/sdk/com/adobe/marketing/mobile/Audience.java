// Stands in for the Adobe Mobile SDK's Audience extension (com.adobe.marketing.mobile is not served): signals are kept, and the visitor profile returned is the data signalled so far.
package com.adobe.marketing.mobile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Audience {
    public static final List<Map<String, String>> signals = new ArrayList<>();
    private static final Map<String, String> profile = new HashMap<>();

    public static void registerExtension() {
        MobileCore.register("Audience");
    }

    public static void signalWithData(Map<String, String> data, AdobeCallback<Map<String, String>> callback) {
        if (MobileCore.privacyStatus == MobilePrivacyStatus.OPT_OUT) return;
        signals.add(new HashMap<>(data));
        profile.putAll(data);
        // Called synchronously; the SDK answers after a request.
        if (callback != null) callback.call(new HashMap<>(profile));
    }
}
