package com.renvolia.templateapp.consent.view.activity.privacypolicy

import android.os.Bundle
import app.R
import app.consent4.ConsentManager
import app.ids.ViewIds
import app.privacypolicy.PrivacyPolicyFragment
import binding.ActivityPrivacyPolicyBinding
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo

/**
 * The app's own privacy consent page (CMP type default): the privacy policy page, and buttons to accept, which
 * records the agreement, or decline, which blocks the app; either ends the consent step of the startup.
 */
class PrivacyPolicyActivity : PrivacyPolicyHiltActivity() {

    private val binding: ActivityPrivacyPolicyBinding by ActivityViewBindingProperty(R.layout.activity_privacy_policy)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val strings = LanguagesFeedRepo.strings
        binding.acceptButton.text = strings.privacy_consent_accept
        binding.declineButton.text = strings.privacy_consent_decline
        binding.acceptButton.setOnClickListener {
            ConsentManager.acceptConsent()
            finish()
        }
        binding.declineButton.setOnClickListener {
            ConsentManager.notifyConsentBlocked()
            finish()
        }

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(ViewIds.fragmentContainer, PrivacyPolicyFragment())
                .commit()
        }
    }
}
