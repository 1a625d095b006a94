/*
 * Drives app startup. It records a version string and any launch notification, asks the view to
 * initialise, then binds playback. When the app reports that it is initialised, either now or
 * earlier, it handles the pending notification and then shows home. An "rss" notification that has
 * a feed url, with a current station available, starts an RSS feed and is saved once that call
 * completes. A "web" notification is saved at once, and any other type, or none at all, goes
 * straight to home. Any other startup status only logs an alert and never reaches home.
 */
package app.startup2

import androidx.lifecycle.MutableLiveData
import app.controller.TemplateAppController
import app.core2.Core
import app.ids.AppBootstrap
import app.notifications.NotificationTopicManager
import app.startup4.StartupHelper
import com.renvolia.templateapp.core.news.NewsFeedRepo
import logging.logAlert
import logging.logDebug
import logging.logInfo
import logging.logVerbose
import media.PlaybackController
import observable.BaseViewModel2

class StartupPresenter : BaseViewModel2<StartupPresenter.StartupView>() {

  interface StartupView : BaseViewModel2.BaseView<StartupPresenter> {

    fun initialiseApp(callback: () -> Unit)

    fun showHome()
  }

  /**
   * Becomes true only when the ALREADY_INITIALISED status is received, and is never reset here.
   */
  var alreadyInitialised = false

  // holds the version name and code
  val pendingNotifications = MutableLiveData<String>()

  // will contain notification data if there is any on start
  private var notification: NotificationTopicManager.PendingNotificationData? = null

  /**
   * Every path ends by calling callback. In the rss case with valid data, this happens only when
   * the feed start calls back.
   */
  private fun checkForPendingNotifications(callback: () -> Unit) {
    logDebug(this, "checkForPendingNotifications")
    notification?.let {
      when (it.type) {
        "rss" -> {
          val stationId = TemplateAppController.currentStation?.stationId

          val articleId = it.articleId
          val feedUrl = it.url

          logDebug(it, "stationId = $stationId, articleId = $articleId, feedUrl = $feedUrl")

          // For example, with no current station the notification is not saved, but home is still
          // shown.
          if (feedUrl == null || stationId == null) {
            logVerbose(it, "Incorrect parameters for notification feature type ${it.type}")
            callback()
          } else {
            logInfo(it, "Starting Notification RSS Feed...")

            NewsFeedRepo.startRSSFeedFromNotification(it.topic, stationId, feedUrl) { _ ->

              NotificationTopicManager.savePendingNotificationData(it)

              callback()
            }
          }
        }
        "web" -> {
          NotificationTopicManager.savePendingNotificationData(it)

          callback()
        }
        else -> callback()
      }
    } ?: callback()
  }

  private fun showHomeView() {
    getView()?.showHome()
  }

  fun start(
    appComponents: AppBootstrap.AppComponents?,
    core: Core,
    player: PlaybackController,
    versionName: String,
    versionCode: Long,
    initialNotification: NotificationTopicManager.PendingNotificationData?
  ) {
    // Stored before initialising, so the later launchHome call can see it.
    this.notification = initialNotification

    pendingNotifications.setValue("v $versionName : $versionCode")

    getView()?.bindViewModel(this)

    // If appComponents is null, bindPlayback never runs and home is never shown.
    getView()?.initialiseApp {
      appComponents?.bindPlayback(object : StartupHelper.Callback {
        override fun onStatusChanged(status: StartupHelper.Callback.Status) {
          when (status) {
            StartupHelper.Callback.Status.ALREADY_INITIALISED -> {
              logInfo(this, "App was already initialised launching home")

              alreadyInitialised = true

              launchHome()
            }
            StartupHelper.Callback.Status.STATUS_INITIALISED -> {
              logInfo(this, "App initialisation successful launching home")

              launchHome()
            }
            else -> {
              logAlert(this, "There was a problem initialising the app")
            }
          }
        }
      }, core, player)
    }
  }

  /**
   * The notification field is not cleared, so each call handles the same notification again.
   */
  fun launchHome() {
    checkForPendingNotifications {
      showHomeView()
    }
  }
}
