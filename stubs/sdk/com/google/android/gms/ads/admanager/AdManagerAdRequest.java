// Stands in for Google Mobile Ads' AdManagerAdRequest (play-services-ads is not served): an Ad Manager request with its custom targeting.
package com.google.android.gms.ads.admanager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's extends AdRequest; this one does not.
 */
public final class AdManagerAdRequest {
    private final Map<String, List<String>> customTargeting;

    private AdManagerAdRequest(Map<String, List<String>> customTargeting) {
        this.customTargeting = customTargeting;
    }

    public static final class Builder {
        private final Map<String, List<String>> customTargeting = new HashMap<>();

        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.put(key, values);
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(new HashMap<>(customTargeting));
        }
    }
}
