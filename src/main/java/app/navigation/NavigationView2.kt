/*
 * Declares every destination a navigator can open. Each method is one screen or action, given the
 * ids, links or objects it needs. The navigators hold an optional instance and reach it with safe
 * calls, so all of these calls are skipped while none is attached.
 */
package app.navigation

import app.share.EmailSender
import app.share.PhoneActions
import app.share.WhatsAppLauncher

interface NavigationView2 {

    fun onLink(url: String, title: String?)

    fun onEmailAddresses(emailAddresses: Array<String>)

    fun onCall(call: PhoneActions)

    fun onEmail(email: EmailSender)

    fun onSms(sms: PhoneActions, message: String)

    fun onWhatsApp(whatsApp: WhatsAppLauncher)


    fun changeStation(stationName: String)

    fun rateApp()

    fun openAlarm()

    fun openSleepTimer()

    fun openSettings()

    fun openCategorySettings()

    fun openTrack()

    fun openSocial()

    fun openSearch()

    fun openFeature(featureId: String?)

    fun openHome()

    fun openStations()

    fun openUrlExternally(url: String)

    fun searchNews(query: String, featureId: String?)

    fun openFavourites()

    /**
     * The index is -1 when the item was not found in the feed's cached list, or when no feed was
     * given.
     */
    fun openNewsItem(featureId: String?, feedId: String?, index: Int)

    fun openDefaultPage()

    fun openCmpPreferences()

    fun openAreaSettings()

    fun startRecording()

    fun openWebFeature(featureId: String?)

    fun openContacts()

    fun openOnDemandChannels(featureId: String?)

    fun openFrequencies()

    /**
     * The feature id can be null when the on-demand navigator is called without a feature.
     */
    fun openOnDemandFeed(featureId: String?, feedId: String?)

    fun openOtherApps()

    fun openYouTube(featureId: String?)

    fun openYouTubeItem(featureId: String?, feedId: String?, index: Int)

    fun openNewsLink(url: String, title: String?)

    fun openDownloads()

    /**
     * The two values come from the Int pair passed as schedule detail content.
     */
    fun openScheduleDetail(position: Int, scheduleId: Int)

    fun searchOnDemand(query: String, featureId: String?)

    fun openDefaultStationSettings()

}
