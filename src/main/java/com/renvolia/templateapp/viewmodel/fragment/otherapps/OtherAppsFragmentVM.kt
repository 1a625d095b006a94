/*
 * Shows the page for the first configured OTHER_APPS feature, exposes that feature's app list and
 * binds itself to the view. The listener object is handed to the app list: it launches a chosen
 * app on the current activity, or opens the app's Play Store URL if starting the launch intent
 * throws. It also keeps the Disposable that the list supplies, and onCleared disposes of it. apps
 * stays null until load has run.
 */
package com.renvolia.templateapp.viewmodel.fragment.otherapps

import android.content.Intent
import android.net.Uri
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import app.controller.TemplateAppController
import app.listener.Disposable
import logging.logCritical
import logging.logFatal
import app.navigation.PageNavigator
import observable.BaseViewModel2
import app.home.sections.AppsListState

class OtherAppsFragmentVM
    : BaseViewModel2<OtherAppsFragmentVM.View2>() {

    lateinit var style: Styles.Style
    var apps: ArrayList<Startup.Station.App>? = null
        private set

    private var disposable: Disposable? = null

    // Apps List State
    val listener = object : AppsListState {

        override fun launchApp(app: Startup.Station.App) {
            // When no activity is current, tapping an app does nothing.
            AppLifecycleManager.getCurrentActivity()?.let { activity ->
                try {
                    // open the android app via its package id
                    activity.startActivity(activity.packageManager.getLaunchIntentForPackage(app.androidPackageId ?: ""))
                } catch (e: Exception) {
                    // The failure is logged at fatal level, and then the store fallback is tried;
                    // a failure there is only logged.
                    activity.logFatal(e, "Could not find app (${app.androidPackageId}) on device")
                    try {
                        // failed to find the app on device so open play store instead
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app.googlePlayUrl)))
                    } catch (e: Exception) {
                        activity.logCritical(e, "Could not open play store for app ${app.androidPackageId}")
                    }
                }
            }
        }

        // Only the most recent disposer is kept, and onCleared disposes of that one.
        override fun bindDisposable(disposer: Disposable) {
            disposable = disposer
        }
    }

    // On viewmodel cleared
    override fun onCleared() {
        super.onCleared()

        // dispose
        disposable?.dispose()
        // Dropping the reference means any later dispose through this field does nothing.
        disposable = null
    }

    // Loads the view model
    fun load(navigator: PageNavigator?) {
        // first() throws NoSuchElementException if the controller has no OTHER_APPS feature.
        val feature = TemplateAppController.getFeaturesByType(Startup.FeatureType.OTHER_APPS)
            .first()
        // The page is shown before apps is set and before the view is bound, so the view sees the
        // list already filled.
        navigator?.showPage(PageNavigator.Page.OTHER_APPS, feature)
        apps = feature.apps
        view?.bindViewModel(this)
    }

    // The view from the ViewModel
    interface View2 : BaseViewModel2.BaseView<OtherAppsFragmentVM>
}
