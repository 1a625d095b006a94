// Stands in for Google Mobile Ads' AdManagerInterstitialAd (play-services-ads is not served): no ad server is reached, so
// every load ends without an ad (no fill).
package com.google.android.gms.ads.admanager;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class AdManagerInterstitialAd extends InterstitialAd {
    public static void load(Context context, String adUnitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad to show for " + adUnitId));
    }
}
