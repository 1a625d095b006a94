/*
 * Backs the categories screen. initialize stores the startup flag and the push notification
 * configuration from TemplateAppController, marks the topic screen as shown in
 * NotificationTopicManager, and then binds the view. Back clicks and openNextScreen are forwarded
 * to the view only while one is attached. The disposer received through the navigation listener is
 * disposed in onCleared.
 */
package com.renvolia.templateapp.viewmodel.activity.categories

import app.controller.TemplateAppController
import app.listener.Disposable
import app.notifications.NotificationTopicManager
import app.ui.bindings.TabBindingAdapter
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2

class CategoriesActivityVM : BaseViewModel2<CategoriesActivityVM.View2>() {

	companion object {

		fun setDisposer(vm: CategoriesActivityVM, disposer: Disposable) {
			vm.disposable = disposer
		}

	}

	private var disposable: Disposable? = null

	lateinit var strings: Languages.Language.Strings
	lateinit var style: Styles.Style

	var fromStartup: Boolean = false
		private set

	var pushNotification: Startup.PushNotification? = null
		private set

	var navigationListener: TabBindingAdapter? = object : TabBindingAdapter {
		override fun onBackClicked() {
			this@CategoriesActivityVM.view?.onBackPressed()
		}

		override fun onDisposableReady(disposer: Disposable) {
			setDisposer(this@CategoriesActivityVM, disposer)
		}
	}
		private set

	override fun onCleared() {
		super.onCleared()
		disposable?.dispose()
		disposable = null
	}

	fun initialize(fromStartup: Boolean) {
		this.fromStartup = fromStartup
		pushNotification = TemplateAppController.pushNotificationConfig
		// Runs on every initialize call, whether or not a view is attached, because only the bind
		// below depends on the view.
		NotificationTopicManager.markTopicScreenShown()
		view?.bindViewModel(this)
	}

	interface View2 : BaseViewModel2.BaseView<CategoriesActivityVM> {
		fun onBackPressed()
		fun onOpenNextScreen()
	}

	fun openNextScreen() {
		view?.onOpenNextScreen()
	}

	override fun onDetach() {
		super.onDetach()
		// After detach, anything that reads navigationListener gets null instead of the listener
		// object.
		navigationListener = null
	}

}
