// Stands in for the Adobe Mobile SDK's Lifecycle extension (com.adobe.marketing.mobile is not served): registering only records it.
package com.adobe.marketing.mobile;

public class Lifecycle {
    public static void registerExtension() {
        MobileCore.register("Lifecycle");
    }
}
