// Stands in for the Adobe Mobile SDK's Signal extension (com.adobe.marketing.mobile is not served): registering only records it.
package com.adobe.marketing.mobile;

public class Signal {
    public static void registerExtension() {
        MobileCore.register("Signal");
    }
}
