/*
 * Hosts the home screen. It registers itself as its view model's view, sets the view model up with
 * the app layout and the feature navigator, and relays each action the view model raises to the
 * activity through HomeFragmentListener. Those actions include share, download, email, SMS, call
 * and link. The listener is taken from the context in onAttach and cleared in onDestroy, so
 * actions raised outside that window are dropped.
 */
package hilt.fragment.main

import actionsheet.Action
import actionsheet.ActionSheetContent
import android.content.Context
import android.os.Bundle
import android.view.View
import app.controller.TemplateAppController
import app.navigation.FeatureNavigator
import app.share.EmailSender
import app.share.PhoneActions
import app.share.ShareSheet
import app.share.WhatsAppLauncher
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import app.R
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import app.databinding.HomeFragmentBinding
import com.renvolia.templateapp.viewmodel.fragment.home.HomeFragmentVM
import download.DownloadRequest
import logging.logVerbose

class HomeFragment : HiltFragment(R.layout.fragment_home), HomeFragmentVM.HomeView {

    //region LOCAL MEMBERS

    private val viewModel: HomeFragmentVM by FragmentAIMViewModelLazy(this, HomeFragmentVM::class, { this }, null)
    private val binding: HomeFragmentBinding by FragmentViewBindingProperty()
    private var listener: HomeFragmentListener? = null

    //endregion

    //region LIFECYCLE
    /**
     * implementation of lifecycle
     * ***************************************************************************************
     */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement HomeFragmentListener only produces a verbose log; the
            // listener stays null and every forwarded action becomes a no-op.
            listener = context as HomeFragmentListener
        } catch (e: ClassCastException) {
            logVerbose(
                this,
                "${context.javaClass.simpleName} must implement ${HomeFragmentListener::class.java.simpleName}"
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listener drops the reference to the activity, so this fragment does not
        // keep it after destruction.
        listener = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setView(this)
        // The layout is fetched from the app controller on each view creation, so a recreated view
        // sets the view model up again.
        viewModel.setup(TemplateAppController.getLayout(), FeatureNavigator)
    }


    override fun bindViewModel(vm: HomeFragmentVM) {
        binding.setVm(vm)
        // With the view lifecycle owner set, bound observable data updates the layout only while
        // this fragment's view exists.
        binding.lifecycleOwner = viewLifecycleOwner
    }

    override fun share(shareTask: ShareSheet) {
        // This and the overrides below only forward their arguments unchanged to the listener,
        // when one is attached.
        listener?.onShare(shareTask)
    }

    override fun showMetadata(
        metadata: ActionSheetContent,
        actions: List<Action>,
    ) {
        listener?.showMetadata(metadata, actions)
    }

    override fun download(downloadRequest: DownloadRequest) {
        listener?.onDownload(downloadRequest)
    }

    override fun sendEmail(email: EmailSender) {
        listener?.onEmail(email)
    }

    override fun sendWhatsApp(whatsApp: WhatsAppLauncher) {
        listener?.onWhatsApp(whatsApp)
    }

    override fun sendSms(telephone: PhoneActions, message: String) {
        listener?.onSms(telephone, message)
    }

    override fun sendEmailAddresses(emailAddresses: Array<String>) {
        listener?.onEmailAddresses(emailAddresses)
    }

    override fun call(telephone: PhoneActions) {
        listener?.onCall(telephone)
    }

    override fun play(
        text: String?,
        imageUrl: String?,
        link: String?,
        comingSoon: Boolean,
    ) {
        listener?.onSocialShare(text, imageUrl, link, comingSoon)
    }

    override fun openLink(link: String, text: String?) {
        listener?.onLink(link, text)
    }

    //endregion

}
