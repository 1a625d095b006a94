// Stands in for the Adobe Mobile SDK's Identity extension (com.adobe.marketing.mobile is not served): registering only records it.
package com.adobe.marketing.mobile;

public class Identity {
    public static void registerExtension() {
        MobileCore.register("Identity");
    }
}
