/*
 * Lets a service adjust or replace notification data; the result may be null.
 */
package app.media

interface NotificationDetailProvider {
    fun customizeNotification(service: MediaService, detail: NotificationData?): NotificationData?
}
