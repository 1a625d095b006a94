// Stands in for Google Mobile Ads' AdManagerInterstitialAdLoadCallback (play-services-ads is not served).
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAdLoadCallback {
    public void onAdLoaded(AdManagerInterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
