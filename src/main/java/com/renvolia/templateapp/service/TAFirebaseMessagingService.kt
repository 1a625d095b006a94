/*
 * Receives FCM messages and passes each one that carries a notification section to
 * PushResolverWorker.handleNotification with its title and body. The data payload goes along as a
 * HashMap copy, or as null when it is empty. A data-only message without a notification section is
 * ignored entirely.
 */
package com.renvolia.templateapp.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.logDebug
import java.util.HashMap

class TAFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.notification?.let { notification ->
            logDebug(notification, "From: ${remoteMessage.from}")
            logDebug(notification, "Message Notification Title: ${notification.title}")
            logDebug(notification, "Message Notification Body: ${notification.body}")
            // Empty data becomes null, which makes handleNotification show a plain notification
            // without looking for a type.
            if (remoteMessage.data.isNotEmpty()) {
                logDebug(notification, "Message data payload: ${remoteMessage.data}")
                PushResolverWorker.handleNotification(
                    this,
                    notification.title,
                    notification.body,
                    HashMap(remoteMessage.data)
                )
            } else {
                PushResolverWorker.handleNotification(
                    this,
                    notification.title,
                    notification.body,
                    null
                )
            }
        }
    }

    /**
     * The refreshed token is only logged; nothing here stores or sends it.
     */
    override fun onNewToken(refreshedToken: String) {
        logDebug(this, "Refreshed FCM token: $refreshedToken")
    }
}
