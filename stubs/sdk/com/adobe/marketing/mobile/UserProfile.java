// Stands in for the Adobe Mobile SDK's UserProfile extension (com.adobe.marketing.mobile is not served): registering only records it.
package com.adobe.marketing.mobile;

public class UserProfile {
    public static void registerExtension() {
        MobileCore.register("UserProfile");
    }
}
