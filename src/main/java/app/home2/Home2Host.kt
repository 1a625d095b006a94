/*
 * Lists what a screen hosting the home fragment must handle: sharing, downloads, action sheets
 * with metadata, email, messaging, calls and links. It also supplies the PageNavigator that the
 * home view model starts from.
 */
package app.home2

import actionsheet.Action
import actionsheet.ActionSheetContent
import app.navigation.PageNavigator
import app.share.EmailSender
import app.share.PhoneActions
import app.share.ShareSheet
import app.share.WhatsAppLauncher
import download.DownloadRequest

interface Home2Host {

    fun onShare(shareTask: ShareSheet)

    fun onDownload(downloadRequest: DownloadRequest)

    /**
     * Read each time the home view is created and handed to the view model's initialize.
     */
    fun getFeatures(): PageNavigator

    fun showMetadata(metadata: ActionSheetContent, actions: List<Action>)

    fun onEmail(email: EmailSender)

    fun onWhatsApp(whatsApp: WhatsAppLauncher)

    fun onSms(telephone: PhoneActions, message: String)

    fun onEmailAddresses(emailAddresses: Array<String>)

    fun onCall(telephone: PhoneActions)

    fun onSocialShare(
        title: String?,
        subtitle: String?,
        url: String?,
        isLive: Boolean
    )

    fun onLink(link: String, text: String?)

}
