package com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicy

import androidx.lifecycle.MutableLiveData
import app.controller.TemplateAppController
import app.settings.model.ColorCode
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2

/**
 * View model of the privacy policy (consent) page: the consent texts, and the privacy policy and terms
 * buttons, each shown only when the startup feed gives its address.
 */
class PrivacyPolicyFragmentVM : BaseViewModel2<PrivacyPolicyFragmentVM.Callback>() {

    interface Callback : BaseView<PrivacyPolicyFragmentVM> {
        fun openUrl(url: String, title: String)
    }

    /** These are the languages, styles and colours being used for this page */
    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    lateinit var colorCode: ColorCode

    val termsVisible = MutableLiveData<Boolean>()
    val privacyPolicyVisible = MutableLiveData<Boolean>()

    fun setCallback(callback: Callback) = setView(callback)

    fun start() {
        termsVisible.value = !TemplateAppController.termsUrl.isNullOrEmpty()
        privacyPolicyVisible.value = !TemplateAppController.privacyUrl.isNullOrEmpty()
        getView()?.bindViewModel(this)
    }

    fun onPrivacyPolicyClick() {
        getView()?.openUrl(TemplateAppController.privacyUrl ?: "", strings.settings_menu_option_privacy ?: "")
    }

    fun onTermsClick() {
        getView()?.openUrl(TemplateAppController.termsUrl ?: "", strings.settings_menu_option_terms ?: "")
    }
}
