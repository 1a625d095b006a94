/*
 * Backs the settings screen. load reads the current configuration from TemplateAppController,
 * NotificationTopicManager, the consent manager and StationPrefs into LiveData flags and titles
 * that the view observes, then binds the view. The other methods turn menu taps into navigation
 * through the stored PageNavigator or into setter calls on app-wide singletons. reset and
 * applyConsent instead wipe stored or login state and tell the view through onSettingsReset.
 * strings must be assigned before load, and load must run before any open call, since it stores
 * the navigator. The station observer registered in load is removed in onCleared.
 */
package com.renvolia.templateapp.viewmodel.fragment.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ids.AppBootstrap
import app.cleanup.AppCleanup
import app.consent.ConsentEvent
import consent4.ConsentManager as TACMPRepo
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import consent.ConsentManager
import app.controller.TemplateAppController
import app.inject2.ServiceDelegate
import app.launch.LaunchDelegate
import app.launch.LoginHandler
import app.navigation.PageNavigator
import app.notifications.NotificationTopicManager
import observable.BaseViewModel2
import app.rating.RatingPrompter
import app.station.StationPrefs
import app.settings.model.ColorCode

class SettingsFragmentVM : BaseViewModel2<SettingsFragmentVM.SettingsView>() {

	lateinit var strings: Languages.Language.Strings
	lateinit var primaryColor: ColorCode
	private var navigator: PageNavigator? = null
	lateinit var style: Styles.Style
	private val cmpRepo: TACMPRepo by ServiceDelegate()
	/**
	 * Rebuilds the default station label whenever StationPrefs reports a station. It is kept in a
	 * field so that onCleared can remove the same instance.
	 */
	private val stationObserver: Observer<Startup.Station?> = Observer { updateDefaultStationLabel() }
	private val trackingEnabled = MutableLiveData<Boolean>()
	private val locationEnabled = MutableLiveData<Boolean>()
	private val pushEnabled = MutableLiveData<Boolean>()
	private val pushTopicsEnabled = MutableLiveData<Boolean>()
	private val sleepTimerEnabled = MutableLiveData<Boolean>()
	private val autoPlayEnabled = MutableLiveData<Boolean>()
	/**
	 * This is a var because load swaps in a login-state LiveData. Views should read it through
	 * getDownloadState only after load.
	 */
	private var downloadState = MutableLiveData<Boolean>()
	private val autoDownloadEnabled = MutableLiveData<Boolean>()
	private val downloadEnabled = MutableLiveData<Boolean>()
	private val premiumEnabled = MutableLiveData<Boolean>()
	private val defaultAppEnabled = MutableLiveData<Boolean>()
	private val stationSwitchEnabled = MutableLiveData<Boolean>()
	private val cmpReady = MutableLiveData<Boolean>()
	private var equaliserEnabled = MutableLiveData<Boolean>()
	val areaTitle = MutableLiveData<String>()
	val pushTopicsTitle = MutableLiveData<String>()
	val defaultStationLabel = MutableLiveData<String>()

	fun load(
		pageNavigator: PageNavigator?
	) {
		navigator = pageNavigator
		pageNavigator?.showPage(PageNavigator.Page.SETTINGS)

		// True only when the running package name equals the hard-coded one. A null bootstrap
		// state or context gives false.
		defaultAppEnabled.value = AppBootstrap.state?.context?.packageName == "com.renvolia.aimradio"
		val self = TemplateAppController
		premiumEnabled.value = (self.hasNineGroupSSOLogin() || self.hasLogin())
		locationEnabled.value = self.hasAreas()
		areaTitle.value = self.areaConfig?.title
		// Shown only when the config asks for the topics screen and at least one feed topic
		// exists. A missing push config counts as false.
		pushTopicsEnabled.value =
			(self.pushNotificationConfig?.displayPushTopicsScreen ?: false) &&
				!NotificationTopicManager.feedTopics.isNullOrEmpty()
		pushTopicsTitle.value = self.pushNotificationConfig?.pushTopicsScreenTitle
		// Replaces the LiveData object itself rather than setting its value, so anything observing
		// the earlier instance gets no updates. Which login source is used depends on whether SSO
		// login is configured.
		downloadState = if (self.hasNineGroupSSOLogin()) {
			LoginHandler.loginState
		} else {
			LaunchDelegate.loginState as MutableLiveData<Boolean>
		}
		equaliserEnabled.value = self.isHqStreamSettingsEnabled()
		sleepTimerEnabled.value = self.isHqStreamOnMobile
		autoPlayEnabled.value = self.isAutoPlayOnStartup
		trackingEnabled.value = NotificationTopicManager.isMessagingServiceAvailable()
		pushEnabled.value = NotificationTopicManager.isPushEnabled()
		stationSwitchEnabled.value =
			self.canSelectDefaultStation() && self.launchesOnPrimaryStation()
		updateDefaultStationLabel()
		// Keeps defaultStationLabel current after the first fill above, until onCleared removes
		// the observer.
		StationPrefs.observeStation(stationObserver)

		val cmp = self.cmp
		// True only for the CMP type named here and only once the consent manager reports it is
		// initialised. A null cmp gives false.
		cmpReady.value =
			(cmp?.type == Startup.CMPType.DIDOMI && ConsentManager.getConsentStatus() == ConsentEvent.ConsentInitState.INITIALISED)
		downloadEnabled.value = self.isDownloadEnabled
		autoDownloadEnabled.value = self.isAutoDownloadEnabled



		view?.bindViewModel(this)
	}

	fun reset() {
		// Wipes all stored preferences with a synchronous commit before the station, area and
		// topic state below is cleared.
		AppBootstrap.state?.preferences?.edit()?.apply {
			clear()
			commit()
		}
		RatingPrompter.reset()
		TemplateAppController.clearCurrentStation()
		TemplateAppController.clearCurrentArea()
		NotificationTopicManager.unsubscribeFromAllTopics()
		NotificationTopicManager.clearPreferences()

		// After stored state is gone, it releases resources and ends both login paths. The view is
		// then told to react to the reset.
		val cleanup = AppCleanup()
		cleanup.releaseResources()
		LaunchDelegate.logout()
		LoginHandler.resetSession()
		view?.onSettingsReset()
	}

	override fun onCleared() {
		super.onCleared()
		// Removes the observer instance added in load, so StationPrefs stops holding a reference
		// to this model.
		StationPrefs.removeStationObserver(stationObserver)
	}

	fun applyConsent() {
		// Only a true login state leads to a logout. False or an unset value just marks login as
		// not required.
		if (downloadState.value == true) {
			val self = TemplateAppController
			when {
				// An SSO login ends its session and a required login logs out, and both notify the
				// view. Otherwise the code logs out without notifying the view.
				self.hasNineGroupSSOLogin() -> {
					LoginHandler.resetSession()
					view?.onSettingsReset()
				}
				self.isLoginRequired() -> {
					LaunchDelegate.logout()
					view?.onSettingsReset()
				}
				else -> {
					LaunchDelegate.logout()
				}
			}
		} else {
			LaunchDelegate.setLoginRequired(false)
		}
	}

	fun openPrivacy() {
		// A throwaway feature carries only the page type and the localized title. The URL goes in
		// as content.
		navigator?.showPageWithContent(
			PageNavigator.Page.WEB,
			Startup.Station.Feature().apply {
				type = Startup.FeatureType.PRIVACY
				title = strings.settings_menu_option_privacy
			},
			content = TemplateAppController.privacyUrl
		)
	}

	fun openTerms() {
		navigator?.showPageWithContent(
			PageNavigator.Page.WEB,
			Startup.Station.Feature().apply {
				type = Startup.FeatureType.TERMS
				title = strings.settings_menu_option_terms
			},
			content = TemplateAppController.termsUrl
		)
	}

	private fun updateDefaultStationLabel() {
		// For a stored station named X, the label reads the change-station text followed by (X).
		// With no station stored it ends in ().
		defaultStationLabel.value =
			"${strings.settings_menu_change_default_station} (${StationPrefs.getStation()?.name ?: ""})"
	}

	fun openAreaSettings() {
		navigator?.showPage(PageNavigator.Page.AREA_SETTINGS)
	}

	fun setAnalyticsEnabled(setEnabled: Boolean) {
		TemplateAppController.setAutoPlayOnStartup(setEnabled)
	}

	fun openCmpPreferences() {
		navigator?.showPage(PageNavigator.Page.CMP_PREFERENCES)
	}

	fun openCategorySettings() {
		navigator?.showPage(PageNavigator.Page.CATEGORY_SETTINGS)
	}

	fun openDefaultStationSettings() {
		navigator?.showPage(PageNavigator.Page.DEFAULT_STATION_SETTINGS)
	}

	fun setTrackingConsent(setEnabled: Boolean) {
		NotificationTopicManager.setPushEnabled(setEnabled)
	}

	fun setPushEnabled(setEnabled: Boolean) {
		TemplateAppController.setHqStreamOnMobile(setEnabled)
	}

	companion object

	interface SettingsView : BaseViewModel2.BaseView<SettingsFragmentVM> {

		fun onSettingsReset()

	}

	/**
	 * These getters return the MutableLiveData itself, so callers can also write the flags.
	 */
	fun getTrackingEnabled(): MutableLiveData<Boolean> = trackingEnabled

	fun getLocationEnabled(): MutableLiveData<Boolean> = locationEnabled

	fun getPushEnabled(): MutableLiveData<Boolean> = pushEnabled

	fun getPushTopicsEnabled(): MutableLiveData<Boolean> = pushTopicsEnabled

	fun getSleepTimerEnabled(): MutableLiveData<Boolean> = sleepTimerEnabled

	fun getAutoPlayEnabled(): MutableLiveData<Boolean> = autoPlayEnabled

	fun getDownloadState(): MutableLiveData<Boolean> = downloadState

	fun getAutoDownloadEnabled(): MutableLiveData<Boolean> = autoDownloadEnabled

	fun getDownloadEnabled(): MutableLiveData<Boolean> = downloadEnabled

	fun getPremiumEnabled(): MutableLiveData<Boolean> = premiumEnabled

	fun getDefaultAppEnabled(): MutableLiveData<Boolean> = defaultAppEnabled

	fun getStationSwitchEnabled(): MutableLiveData<Boolean> = stationSwitchEnabled

	fun getCmpReady(): MutableLiveData<Boolean> = cmpReady

	fun getEqualiserEnabled(): MutableLiveData<Boolean> = equaliserEnabled

}
