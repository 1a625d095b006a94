/*
 * Interface the privacy-policy activity casts its component to, for injection.
 */
package com.renvolia.templateapp.consent.view.activity.privacypolicy;

public interface PrivacyPolicyInjector {
    void injectActivity(PrivacyPolicyActivity activity);
}
