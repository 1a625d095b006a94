/*
 * Startup screen that hands itself to a StartupPresenter and starts it. The start call gets the
 * bootstrap state, Core, PlaybackController, the app version, and any notification pending in the
 * launch intent. The presenter then drives the screen through the StartupView callbacks.
 * bindViewModel attaches the presenter to the layout binding, initialiseApp runs deep link
 * handling on the intent before signalling back, and showHome routes onward through
 * StartupNavigator. The view is set before start is called.
 */
package com.renvolia.templateapp.view.activity.intro

import android.os.Bundle
import app.base2.UncheckedActivity
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import app.config2.getVersionCode
import app.config2.getVersionName
import app.core2.Core
import app.databinding.ProgressBinding
import app.deeplink.DeepLinkManager
import media.PlaybackController
import app.notifications.NotificationTopicManager
import app.ids.AppBootstrap
import app.ids.LayoutIds
import app.startup4.StartupNavigator
import app.startup2.StartupPresenter

open class IntroActivity : UncheckedActivity(), StartupPresenter.StartupView {

    private val bindingDelegate = ActivityViewBindingProperty<ProgressBinding>(LayoutIds.activityIntro)
    /**
     * getBinding passes the property reference stored here to the delegate's getValue.
     */
    private val bindingProperties = arrayOf(IntroActivity::bindingDelegate)
    /**
     * The presenter is resolved on the first getViewModel call, using the activity's default
     * factory.
     */
    private val viewModelLazy = ActivityAIMViewModelLazy(this, StartupPresenter::class) {
        defaultViewModelProviderFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getViewModel().setView(this)
        getViewModel().start(
            AppBootstrap.getState(),
            Core,
            PlaybackController,
            this.getVersionName(),
            this.getVersionCode(),
            intent.extras?.let { with(NotificationTopicManager) { it.parsePendingFromBundle() } },
        )
    }

    private fun getViewModel(): StartupPresenter = viewModelLazy.value

    override fun bindViewModel(vm: StartupPresenter) {
        getBinding().setViewModel(vm)
    }

    fun getBinding(): ProgressBinding = bindingDelegate.getValue(this, bindingProperties[0])

    override fun initialiseApp(onInitialised: () -> Unit) {
        DeepLinkManager.handleIntent(this@IntroActivity, intent, object : DeepLinkManager.ResultCallback {

            // openRequested is ignored, so the presenter's continuation runs whatever the deep
            // link result is.
            override fun onResult(openRequested: Boolean) {
                onInitialised.invoke()
            }
        })
    }

    override fun showHome() {
        StartupNavigator.routeStartup(this)
    }
}
