// Stands in for Google Mobile Ads' MobileAds (play-services-ads is not served): initialising only records that it was asked.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
