/*
 * Actions the home screen asks its host activity to perform: sharing, downloading, showing
 * metadata with actions, contacting by email, WhatsApp, SMS or call, social sharing and opening
 * links. HomeFragment calls one method for each user action.
 */
package hilt.fragment.main

import actionsheet.Action
import actionsheet.ActionSheetContent
import app.share.EmailSender
import app.share.PhoneActions
import app.share.ShareSheet
import app.share.WhatsAppLauncher
import download.DownloadRequest

interface HomeFragmentListener {
    fun onShare(shareTask: ShareSheet)
    fun onDownload(downloadRequest: DownloadRequest)
    fun showMetadata(metadata: ActionSheetContent, actions: List<Action>)
    fun onEmail(email: EmailSender)
    fun onWhatsApp(whatsApp: WhatsAppLauncher)
    fun onSms(telephone: PhoneActions, message: String)
    fun onEmailAddresses(emailAddresses: Array<String>)
    fun onCall(telephone: PhoneActions)
    fun onSocialShare(text: String?, imageUrl: String?, link: String?, comingSoon: Boolean)
    fun onLink(link: String, text: String?)
}
