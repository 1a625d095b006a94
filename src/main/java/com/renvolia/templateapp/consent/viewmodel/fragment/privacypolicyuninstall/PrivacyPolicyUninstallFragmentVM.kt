package com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicyuninstall

import androidx.lifecycle.MutableLiveData
import app.controller.TemplateAppController
import app.settings.model.ColorCode
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2

/**
 * View model of the page shown when the privacy policy was declined: the app can't be used, and the page
 * tells the user so (the message that names the terms of service when the app has them).
 */
class PrivacyPolicyUninstallFragmentVM : BaseViewModel2<PrivacyPolicyUninstallFragmentVM.ViewModelBinder>() {

    interface ViewModelBinder : BaseView<PrivacyPolicyUninstallFragmentVM>

    /** These are the languages, styles and colours being used for this page */
    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style
    lateinit var primaryColor: ColorCode

    val colorCode: ColorCode get() = primaryColor

    /** True when the terms of service were declined with the policy (the app has terms), false for the policy alone. */
    val declinedLiveData = MutableLiveData<Boolean>()

    fun start() {
        declinedLiveData.value = !TemplateAppController.termsUrl.isNullOrEmpty()
        getView()?.bindViewModel(this)
    }
}
