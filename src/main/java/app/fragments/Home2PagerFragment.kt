/*
 * A fragment that acts as a pass-through between the activity it is attached to and the pages
 * inside it. It implements the same listener and host interfaces as Home2PagerHost. Each share,
 * download, contact, metadata or link call is forwarded unchanged to the activity, which onAttach
 * casts to Home2PagerHost. In onViewCreated it makes itself the view-model's view, hands that
 * view-model the host's features, and links the binding to this fragment. getFeatures returns the
 * view-model itself as the PageNavigator, so callers of getFeatures navigate through it rather
 * than through the host.
 */
package app.fragments

import about.AboutHost
import actionsheet.ActionSheetContent
import actionsheet.Action
import android.content.Context
import android.os.Bundle
import android.view.View
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import app.databinding.Home2PagerFragmentBinding
import com.renvolia.templateapp.viewmodel.fragment.home2pager.Home2PagerFragmentVM
import contacts3.ContactsListener
import download.DownloadRequest
import app.home2.Home2Host
import app.ids.LayoutIds
import logging.logVerbose
import app.navigation.PageNavigator
import app.ui.news.NewsHost
import nowplaying.NowPlayingHost
import app.ondemand2.OnDemandHost
import playlist.PlaylistHost
import app.hilt.RecordMessageHost
import ui.settings.SettingsHost
import app.share.EmailSender
import app.share.PhoneActions
import app.share.ShareSheet
import app.share.WhatsAppLauncher
import sleeptimer.SleepTimerHost
import app.hilt.injector.SocialFragmentListener
import tracks.TracksListener

class Home2PagerFragment : HiltFragmentBase(LayoutIds.fragment_home2_pager),
    Home2PagerFragmentVM.View2,
    ContactsListener,
    SocialFragmentListener,

    NewsHost,
    OnDemandHost,
    RecordMessageHost,
    NowPlayingHost,
    PlaylistHost,
    TracksListener,
    SettingsHost,
    Home2Host,
    SleepTimerHost,
    AboutHost {

    /**
     * Assigned only in onAttach and stays null when the context is not a Home2PagerHost. In that
     * case each forwarding method below does nothing and returns Unit.
     */
    private var host: Home2PagerHost? = null
    /**
     * Resolved lazily, so it is first created by whichever of onViewCreated or getFeatures touches
     * it first.
     */
    private val viewModel: Home2PagerFragmentVM by FragmentAIMViewModelLazy(
        this,
        Home2PagerFragmentVM::class,
        { this },
        null
    )
    private val binding by FragmentViewBindingProperty<Home2PagerFragmentBinding>()
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A failed cast is only logged, never rethrown, so the fragment keeps running with no
        // host.
        try {
            host = context as Home2PagerHost
        } catch (e: ClassCastException) {
            logVerbose(
                this,
                "${context::class.java.simpleName} must implement ${Home2PagerHost::class.java.simpleName}"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // set listener in view-model
        viewModel.setView(this)
        // set features
        viewModel.attach(host?.getFeatures())
        // set binding
        binding.setFragment(this)
    }

    override fun bindViewModel(vm: Home2PagerFragmentVM) {
        binding.setViewModel(vm)
    }

    /**
     * The elvis to Unit keeps the expression's type Unit when host is null, so it still matches
     * the interface's signature.
     */
    override fun onShare(shareTask: ShareSheet) = host?.onShare(shareTask) ?: Unit

    override fun onDownload(downloadRequest: DownloadRequest) =
        host?.onDownload(downloadRequest) ?: Unit

    override fun getFeatures(): PageNavigator = viewModel

    override fun showMetadata(metadata: ActionSheetContent, actions: List<Action>) =
        host?.showMetadata(metadata, actions) ?: Unit

    override fun onEmail(email: EmailSender): Unit = host?.onEmail(email) ?: Unit

    override fun onWhatsApp(whatsApp: WhatsAppLauncher) = host?.onWhatsApp(whatsApp) ?: Unit

    override fun onSms(telephone: PhoneActions, message: String) =
        host?.onSms(telephone, message) ?: Unit

    override fun onEmailAddresses(emailAddresses: Array<String>) =
        host?.onEmailAddresses(emailAddresses) ?: Unit

    override fun onCall(telephone: PhoneActions) = host?.onCall(telephone) ?: Unit
    override fun onSocialShare(
        title: String?,
        message: String?,
        imageUrl: String?,
        withImage: Boolean
    ) = host?.onSocialShare(title, message, imageUrl, withImage) ?: Unit

    override fun onLink(webUrl: String, title: String?) = host?.onLink(webUrl, title) ?: Unit
}
