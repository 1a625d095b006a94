/*
 * Merges a newer notification detail into this one in place, copying only fields the newer detail
 * actually sets.
 */
package app.notification

import app.media.NotificationData

fun NotificationData.mergeDetail(notificationDetail: NotificationData): NotificationData {
    // Null fields in the incoming detail leave the current values untouched, so a partial update
    // keeps earlier text.
    if (notificationDetail.messageTitle != null) {
        messageTitle = notificationDetail.messageTitle
    }

    if (notificationDetail.messageText != null) {
        messageText = notificationDetail.messageText
    }

    if (notificationDetail.largeImage != null) {
        largeImage = notificationDetail.largeImage
    }

    // A different url drops the cached bitmap so the new image must be loaded; the same url keeps
    // it. Error url and error resource are then replaced together, even with nulls. The bitmap is
    // copied first, so a bitmap sent along with a different url is also cleared here.
    if (notificationDetail.largeImageUrl != null) {
        if (notificationDetail.largeImageUrl != largeImageUrl) {
            this.largeImage = null
        }

        largeImageUrl = notificationDetail.largeImageUrl
        largeImageErrorUrl = notificationDetail.largeImageErrorUrl
        largeImageErrorRes = notificationDetail.largeImageErrorRes
    }

    // Returns the receiver so calls can be chained.
    return this
}
