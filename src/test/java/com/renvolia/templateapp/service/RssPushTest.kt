/*
 * Sends a message of type rss to TAFirebaseMessagingService, waits until a notification is posted,
 * then checks its title and the article that the pending notification data points to. The data map
 * names a feed url on the local FeedServer and an article id. The startup load and the station
 * chosen in setUp must be in place before the message arrives. tearDown clears the pending data,
 * the news feed, Core and the startup feed so nothing carries over to the next test.
 */
package com.renvolia.templateapp.service

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.ids.AppBootstrap
import app.notifications.NotificationTopicManager
import com.google.firebase.messaging.RemoteMessage
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import java.nio.file.Paths
import launcher.AppProcess
import launcher.DeviceSaxParserFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An `rss` push: the push service hands it to WorkManager, whose worker loads the feed the push names from
 * the stand-in and then posts the notification; its tap opens the app on the article the push names.
 */
@RunWith(RobolectricTestRunner::class)
class RssPushTest {
    private val server = FeedServer(Paths.get("stubs/feedserver/files"), 8765)
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() {
        // The JAXP system property makes SAXParserFactory.newInstance return
        // DeviceSaxParserFactory while the feed is parsed; tearDown clears it again.
        System.setProperty("javax.xml.parsers.SAXParserFactory", DeviceSaxParserFactory::class.java.name)
        server.start()
        AppProcess.startProviders(context)
        AppProcess.loadStartup()
        StartupFeedRepo.setCurrentStationId("kebuena", AppBootstrap.getState()!!.preferences)
    }

    @After fun tearDown() {
        NotificationTopicManager.clearPendingNotificationData()
        NewsFeedRepo.clearDown()
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
        System.clearProperty("javax.xml.parsers.SAXParserFactory")
    }

    @Test fun theNotificationIsPostedOnceTheArticleIsLoaded() {
        val data = mapOf("type" to "rss", "feedUrl" to "http://127.0.0.1:8765/feeds/kebuena/news.xml", "itemId" to "news-2")
        Robolectric.setupService(TAFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage("push", data, RemoteMessage.Notification("KeBuena", "Nuevo sencillo")))

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // The notification is posted only after the feed has loaded asynchronously, so the test
        // polls for it instead of checking right after onMessageReceived.
        AppProcess.waitFor("the notification") { notifications.allNotifications.isNotEmpty() }
        // single() also requires exactly one notification; its title must equal the title in the
        // message's notification part.
        assertEquals("KeBuena", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
        // the article the home opens when the notification's tap starts the app
        val pending = NotificationTopicManager.pendingNotificationData!!
        // The expected title is the feed article's and is longer than the message body, so a match
        // shows the article came from the loaded feed, found by the pending topic and the pushed
        // itemId.
        assertEquals("Nuevo sencillo de la semana", NewsFeedRepo.getNewsItemForId(pending.topic, pending.articleId)?.title)
    }
}
