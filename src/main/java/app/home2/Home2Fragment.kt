/*
 * Shows the home screen and passes user actions up to a host. On attach it looks for a Home2Host,
 * first in the parent fragment and then in the activity. Once the view exists, it registers itself
 * with the view model and initialises it with the app layout and the host's features. The view
 * model then calls back through the HomeView methods, and each one forwards its arguments
 * unchanged to a host call. If no host was found, those calls do nothing.
 */
package app.home2

import actionsheet.Action
import actionsheet.ActionSheetContent
import android.content.Context
import android.os.Bundle
import android.view.View
import app.controller.TemplateAppController
import app.share.EmailSender
import app.share.PhoneActions
import app.share.ShareSheet
import app.share.WhatsAppLauncher
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import app.databinding.Home2FragmentBinding
import com.renvolia.templateapp.viewmodel.fragment.home2.Home2FragmentVM
import download.DownloadRequest
import logging.logVerbose
import app.ids.LayoutIds

class Home2Fragment : HiltFragment(LayoutIds.home2), Home2FragmentVM.HomeView {

    private val viewModelLazy: Lazy<Home2FragmentVM> =
        FragmentAIMViewModelLazy(this, Home2FragmentVM::class, { this }, null)

    private val bindingProperty = FragmentViewBindingProperty<Home2FragmentBinding>()
    private val binding by bindingProperty
    private val viewModel: Home2FragmentVM get() = viewModelLazy.value

    private var host: Home2Host? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The casts are nested. If the parent fragment is not a host, the inner catch tries the
        // context instead; if the context fails too, the outer catch only logs and host stays
        // null.
        try {
            // Prefer the parent fragment as host, falling back to the activity.
            parentFragment?.let {
                host = try {
                    it as Home2Host
                } catch (cce: ClassCastException) {
                    context as Home2Host
                }
            } ?: run {
                host = context as Home2Host
            }
        } catch (cce: ClassCastException) {
            logVerbose(this, "${context.javaClass.simpleName} must implement ${Home2Host::class.java.simpleName}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setView comes before initialize so the view model already holds this view while it sets
        // up; with no host, the features passed are null.
        viewModel.setView(this)
        viewModel.initialize(layoutType = TemplateAppController.getLayout(), host?.getFeatures())
    }

    override fun bindViewModel(vm: Home2FragmentVM) {
        // The binding observes the view lifecycle rather than the fragment's, so bound observers
        // stop when the view is destroyed even while the fragment lives on.
        binding.setViewModel(vm)
        binding.lifecycleOwner = viewLifecycleOwner
    }

    override fun share(shareTask: ShareSheet) {
        host?.onShare(shareTask)
    }

    override fun showMetadata(metadata: ActionSheetContent, actions: List<Action>) {
        host?.showMetadata(metadata, actions)
    }

    override fun download(downloadRequest: DownloadRequest) {
        host?.onDownload(downloadRequest)
    }

    override fun openMailComposer(email: EmailSender) {
        host?.onEmail(email)
    }

    override fun openWebLink(whatsApp: WhatsAppLauncher) {
        host?.onWhatsApp(whatsApp)
    }

    override fun openDetail(telephone: PhoneActions, message: String) {
        host?.onSms(telephone, message)
    }

    override fun sendEmail(emailAddresses: Array<String>) {
        host?.onEmailAddresses(emailAddresses)
    }

    override fun openPage(telephone: PhoneActions) {
        host?.onCall(telephone)
    }

    override fun playEpisode(title: String?, subtitle: String?, url: String?, isLive: Boolean) {
        host?.onSocialShare(title, subtitle, url, isLive)
    }

    override fun openLink(link: String, text: String?) {
        host?.onLink(link, text)
    }

}
