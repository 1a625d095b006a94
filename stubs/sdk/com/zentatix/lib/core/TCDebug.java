// Stands in for Commanders Act's TCDebug (com.zentatix.lib.core; the Commanders Act SDK is not served): the SDK's log level and notification log switch.
package com.zentatix.lib.core;

public class TCDebug {
    private static int debugLevel = android.util.Log.INFO;
    private static boolean notificationLog = false;

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }

    public static void setNotificationLog(boolean enabled) {
        notificationLog = enabled;
    }

    public static int getDebugLevel() {
        return debugLevel;
    }

    public static boolean isNotificationLog() {
        return notificationLog;
    }
}
