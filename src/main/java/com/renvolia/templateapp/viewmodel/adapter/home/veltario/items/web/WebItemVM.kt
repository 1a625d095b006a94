/*
 * Drives one web-link list item. bind stores the layout type, link and feature, derives an initial
 * lock flag from the current login status, and then observes the shared login LiveData without a
 * lifecycle owner. Each login change recomputes lockState through the feature, and clicks forward
 * the stored link to the attached navigator. onCleared detaches the observer registered by bind.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.web

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.launch.LaunchDelegate
import app.settings.model.ColorCode
import observable.BaseViewModel2

class WebItemVM : BaseViewModel2<WebItemVM.WebItemNavigator>() {

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    lateinit var primaryColor: ColorCode

    var link: Startup.Station.Link? = null
        private set
    private var layoutType: Startup.LayoutType? = null
    private var feature: Startup.Station.Feature? = null

    val lockState = MutableLiveData<Boolean>()
    private var lockLiveData: MutableLiveData<Boolean?>? = null

    /**
     * A null login value falls back to querying LaunchDelegate directly.
     */
    private val loginObserver = Observer<Boolean?> { loggedIn -> onLoginStateChanged(loggedIn ?: LaunchDelegate.isLoggedIn()) }

    fun bind(theme: Startup.LayoutType, link: Startup.Station.Link, feature: Startup.Station.Feature) {
        // Reading the lateinit values fails fast if they were never injected
        this.style = style
        this.strings = strings
        layoutType = theme
        this.link = link
        this.feature = feature
        // Gives lockState a value from the current status before observation starts.
        onLoginStateChanged(LaunchDelegate.isLoggedIn())
        lockLiveData = LaunchDelegate.loginState.also { it.observeForever(loginObserver) }
    }

    fun onItemClicked() {
        // Does nothing when no link is bound or no view is attached.
        link?.let { getView()?.openLink(it) }
    }

    private fun onLoginStateChanged(loggedIn: Boolean) {
        val feature = feature
        // Without a feature, the existing value is re-set, so before bind lockState stays unset.
        lockState.setValue(
            if (feature != null) feature.shouldLockForLoginState(loggedIn) else lockState.value
        )
    }

    public override fun onCleared() {
        super.onCleared()
        // Null until bind runs, so an unbound item removes nothing.
        lockLiveData?.removeObserver(loginObserver)
    }

    interface WebItemNavigator : BaseViewModel2.BaseView<WebItemVM> {
        fun openLink(link: Startup.Station.Link)
    }

}
