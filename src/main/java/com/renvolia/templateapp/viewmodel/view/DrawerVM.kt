/*
 * Drives the navigation drawer. Before setup runs, strings and style must be assigned. setup then
 * derives colors, icon keys and URLs from the style and layout type, registers for alarm changes,
 * builds the menu items and configures the station switcher. Menu items come from the controller's
 * current features, filtered to those shown on the menu, with an alarm item that carries both
 * enabled and disabled icons and a live flag. Alarm callbacks update that flag and alarmEnabled
 * together. Item clicks go to featureNavigator, and a station picked in the switcher is forwarded
 * to the view.
 */
package com.renvolia.templateapp.viewmodel.view

import alarm.AlarmScheduler
import alarmprovider.AlarmProvider
import androidx.lifecycle.MutableLiveData
import app.alarm.Alarm
import app.alarm.AlarmListener
import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import app.featureitem.StationFeatureItem
import app.home.sections.DrawerCallback
import app.imagekey.AlarmIconDisabledKey
import app.imagekey.AlarmIconEnabledKey
import app.imagekey.FeatureIconKey
import app.imagekey.MenuSettingsIconKey
import app.imagekey.StationHeaderLogoKey
import app.listener.Disposable
import app.navigation.FeatureNavigator
import colors.ColorParser
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.startup.Startup.LayoutType
import com.renvolia.templateapp.core.startup.Startup.Station
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.styles.Styles.StyleType
import observable.BaseViewModel2

class DrawerVM : BaseViewModel2<DrawerVM.View>(), StationSwitcherVM.StationSwitcherListener, AlarmListener {

    /**
     * Features
     */
    var featureNavigator: FeatureNavigator? = null
        private set
    private var alarmFeatureItem: StationFeatureItem? = null
    /**
     * Features keep the order the controller returns them in. alarmFeatureItem is assigned only
     * when an alarm feature passes the menu filter, and it is not reset when none does.
     */
    private fun buildFeatureItems() {
        featureItems.value = ArrayList(
            TemplateAppController.getCurrentFeatures()
                .filter {
                    // Features with a null type are dropped, as are any not flagged for the menu.
                    it.type != null && it.showOnMenu && // Show On Menu
                            (it.type != FeatureType.STATIONS && it.type != FeatureType.MGS) // Exclude stations and MGS features
                }
                .map {
                    // The alarm item gets disabled and enabled icon pairs plus a MutableLiveData
                    // seeded with the saved alarm's enabled state. The alarm callbacks later flip
                    // this flag to switch the icon.
                    if (it.type == FeatureType.ALARM) {
                        @Suppress("DEPRECATION")
                        StationFeatureItem(
                            it.id,
                            it,
                            it.title,
                            it.menuAlarmDisabledIconUrl,
                            AlarmIconDisabledKey().getResId(),
                            it.menuAlarmEnabledIconUrl,
                            AlarmIconEnabledKey().getResId(),
                            MutableLiveData(AlarmProvider.alarm.isEnabled)
                        )
                            .apply {
                                alarmFeatureItem = this
                            }
                    } else {
                        @Suppress("DEPRECATION")
                        StationFeatureItem(
                            it.id,
                            it,
                            it.title,
                            it.menuImageUrl,
                            it.id?.let { featureId -> FeatureIconKey(featureId).getResId() },
                        )
                    }
                }
                .filter {
                    // When the app has no login, every item is kept. Otherwise an item is kept if
                    // its feature allows the logged-out state. An item with no feature, or a null
                    // answer, also counts as kept.
                    !TemplateAppController.hasLogin() ||
                            it.feature?.shouldShowForLoginState(false) ?: true
                }
        )
    }

    /**
     * buildFeatureItems assigns this through value, so it must run on the main thread, as LiveData
     * requires.
     */
    val featureItems = MutableLiveData<ArrayList<StationFeatureItem>>()

    /**
     * Callback
     */
    private var disposable: Disposable? = null
    val drawerCallback = object : DrawerCallback {
        override fun onItemClick(menuItem: StationFeatureItem) {
            // Show feature page
            featureNavigator?.showPageWithContent(feature = menuItem.feature, content = null)
        }

        override fun onDisposableReady(disposer: Disposable) {
            this@DrawerVM.disposable = disposer
        }
    }

    /**
     * Station Switcher VM
     */
    val stationSwitcher by ActivityViewModelLazy(this, StationSwitcherVM::class)

    /**
     * Only the first STATIONS feature is used.
     */
    private fun setupStationSwitcher(strings: Languages.Language.Strings, style: Styles.Style) {
        val stationsFeature: Startup.Station.Feature? =
            TemplateAppController.getFeaturesByType(FeatureType.STATIONS)
                .run { if (isNotEmpty()) first() else null }
        // The switcher shows when there is no STATIONS feature, or when that feature is shown on
        // the menu, and only with more than one station. For example, three stations and no
        // STATIONS feature show it, while a single station hides it.
        showStationSwitcher =
            (stationsFeature == null || stationsFeature.showOnMenu) && TemplateAppController.stationCount > 1
        if (TemplateAppController.stationCount > 1 && showStationSwitcher) {
            // Making this VM the switcher's view is what routes its station picks into
            // onStationSelected below.
            stationSwitcher.setView(this)
            stationSwitcher.setup(strings, style, stationsFeature, TemplateAppController.getStationsList().toMutableList())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        disposable = null
        // The alarm listener is removed here and again in onCleared, so both teardown paths
        // unregister it.
        AlarmScheduler.removeListener(this)
    }

    /**
     * Setup VM
     */
    var layoutType: LayoutType? = null
        private set
    var backgroundColor: String? = null
        private set
    var darkBackgroundColor: String? = null
        private set
    var headerLogoUrl: String? = null
        private set
    var stationLogoKey: Int? = null
        private set
    var menuIconColor: Int? = null
        private set
    var gradientColors: IntArray? = null
        private set
    var settingsIconKey: Int? = null
        private set
    var settingsIconUrl: String? = null
        private set
    var alarmEnabledKey: Int? = null
        private set
    var alarmEnabledUrl: String? = null
        private set
    var alarmDisabledKey: Int? = null
        private set
    var alarmDisabledUrl: String? = null
        private set
    val alarmEnabled = MutableLiveData<Boolean>()
    val hasNoAlarmFeature = MutableLiveData<Boolean>()

    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style

    var showStationSwitcher: Boolean = true
        private set

    var masksMenuIcons: Boolean = true
        private set

    /**
     * Reads style, so the lateinit style must be assigned before this call, or it throws
     * UninitializedPropertyAccessException.
     */
    fun setup(
        layoutType: LayoutType?,
        pageIndexer: FeatureNavigator
    ) {
        this.layoutType = layoutType
        this.featureNavigator = pageIndexer

        masksMenuIcons = TemplateAppController.masksMenuIcons()
        menuIconColor = style.menuIconColor?.let { ColorParser.parseColor(it) }
        settingsIconUrl = TemplateAppController.menuSettingsIconUrl
        settingsIconKey = MenuSettingsIconKey().getResId()
        alarmEnabledUrl = TemplateAppController.menuAlarmEnabledIconUrl
        alarmEnabledKey = AlarmIconEnabledKey().getResId()
        alarmDisabledUrl = TemplateAppController.menuAlarmDisabledIconUrl
        alarmDisabledKey = AlarmIconDisabledKey().getResId()
        // A dark style or the THEME_ONE layout uses the primary background, and any other case
        // uses the secondary one.
        backgroundColor =
            if (style.type == StyleType.DARK || layoutType == LayoutType.THEME_ONE) style.primaryBackgroundColor
            else style.secondaryBackgroundColor
        // Outside THEME_ONE this is the opposite of backgroundColor: a dark style gives secondary
        // and a light style gives primary. THEME_ONE gives null.
        darkBackgroundColor =
            if (layoutType == LayoutType.THEME_ONE) null
            else if (style.type == StyleType.DARK) style.secondaryBackgroundColor else style.primaryBackgroundColor
        headerLogoUrl =
            TemplateAppController.headerLogoUrl
        // The logo key is null when there is no current station.
        stationLogoKey =
            TemplateAppController.currentStation?.stationId?.let { StationHeaderLogoKey(it).getResId() }
        // There are four stops from fully transparent to opaque: black for a dark style, white
        // otherwise. Values above Int.MAX_VALUE are Long literals in Kotlin, hence toInt.
        gradientColors = if (style.type == StyleType.DARK) {
            intArrayOf(0x00000000, 0x45000000, 0x90000000.toInt(), 0xFF000000.toInt())
        } else {
            intArrayOf(0x00FFFFFF, 0x55FFFFFF, 0xAAFFFFFF.toInt(), 0xFFFFFFFF.toInt())
        }
        alarmEnabled.value = AlarmProvider.alarm.isEnabled
        // This checks all ALARM features, whether or not they are shown on the menu.
        hasNoAlarmFeature.value =
            TemplateAppController.getFeaturesByType(FeatureType.ALARM).firstOrNull() == null

        AlarmScheduler.addListener(this)

        // The menu items are built after the alarm listener is registered, and the station
        // switcher is set up last.
        buildFeatureItems()
        setupStationSwitcher(strings, style)
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
        AlarmScheduler.removeListener(this)
    }

    fun showAlarm() {
        // A bare Feature with only its type set is enough for the navigator to open the alarm
        // page.
        featureNavigator?.showPage(
            feature = Station.Feature().apply {
                type = FeatureType.ALARM
            }
        )
    }

    fun showSettings() {
        featureNavigator?.showPage(
            feature = Station.Feature().apply {
                type = FeatureType.SETTINGS
            }
        )
    }

    /**
     * Alarm Listener
     */
    override fun onAlarmSaved(alarm: Alarm) {
        alarmEnabled.value = alarm.isEnabled
        alarmFeatureItem?.showSecondary?.value = alarm.isEnabled
    }

    override fun onAlarmDeleted(canceledAlarm: Alarm) {
        // This takes the enabled state from the canceled alarm rather than setting it to false.
        alarmEnabled.value = canceledAlarm.isEnabled
        alarmFeatureItem?.showSecondary?.value = canceledAlarm.isEnabled
    }

    /**
     * Station Switcher Listener
     */
    override fun onStationSelected(stationItem: Startup.Station?) {
        // A null station is ignored.
        stationItem?.let { view?.onStationSelected(it) }
    }

    // the drawer's binding binds the station switcher itself
    override fun bindViewModel(vm: StationSwitcherVM?) {}

    /**
     * View
     */
    interface View : BaseViewModel2.BaseView<DrawerVM> {
        fun onStationSelected(station: Startup.Station)
    }
}
