// Stands in for the Adobe Experience Platform Mobile SDK's MobileCore (com.adobe.marketing.mobile is not served): it keeps what it is set and the states and actions it is sent, and sends nothing.
package com.adobe.marketing.mobile;

import android.app.Application;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileCore {
    public static Application application;
    public static String appId;
    public static LoggingMode logLevel = LoggingMode.ERROR;
    public static MobilePrivacyStatus privacyStatus = MobilePrivacyStatus.UNKNOWN;
    public static final List<String> registeredExtensions = new ArrayList<>();
    public static final List<String> states = new ArrayList<>();
    public static final List<String> actions = new ArrayList<>();
    public static final List<Map<String, String>> contextData = new ArrayList<>();

    public static void setApplication(Application app) {
        application = app;
    }

    public static void start(AdobeCallback<Object> callback) {
        if (callback != null) callback.call(application == null ? "No application set" : null);
    }

    public static void setLogLevel(LoggingMode mode) {
        logLevel = mode;
    }

    /**
     * Only stores the id, unlike the Adobe SDK's configureWithAppID, which also downloads the
     * configuration published for that app id and applies it.
     */
    public static void configureWithAppID(String id) {
        appId = id;
    }

    public static void setPrivacyStatus(MobilePrivacyStatus status) {
        privacyStatus = status;
    }

    public static void trackState(String state, Map<String, String> data) {
        if (privacyStatus == MobilePrivacyStatus.OPT_OUT) return;
        states.add(state);
        contextData.add(data == null ? new HashMap<>() : new HashMap<>(data));
    }

    public static void trackAction(String action, Map<String, String> data) {
        if (privacyStatus == MobilePrivacyStatus.OPT_OUT) return;
        actions.add(action);
        contextData.add(data == null ? new HashMap<>() : new HashMap<>(data));
    }

    static void register(String extension) {
        if (!registeredExtensions.contains(extension)) registeredExtensions.add(extension);
    }
}
