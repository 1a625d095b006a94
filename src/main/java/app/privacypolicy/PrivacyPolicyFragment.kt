/*
 * Shows the privacy policy screen: when its view is created it registers itself as the view
 * model's callback and starts the model, which is put into the layout through bindViewModel, and
 * any URL the model asks to open goes to an in-app web view activity on TV devices or to an
 * external ACTION_VIEW intent otherwise.
 */
package app.privacypolicy

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.ext.isTv
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.framework.tv.view.activity.webview.AIMTVWebViewActivity
import app.R
import binding.PrivacyPolicyFragmentBinding as FragmentPrivacyPolicyBinding
import com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicy.PrivacyPolicyFragmentVM
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy

/**
 * Fragment that shows the Privacy Policy screen.
 *
 * Provides a binding to update UI and opens URLs requested by its view model.
 */
class PrivacyPolicyFragment: HiltFragment(R.layout.fragment_privacy_policy), PrivacyPolicyFragmentVM.Callback {
    // View model for Privacy Policy fragment, created lazily.
    private val viewModel: PrivacyPolicyFragmentVM by FragmentAIMViewModelLazy(this, PrivacyPolicyFragmentVM::class, { this }, null)

    val binding: FragmentPrivacyPolicyBinding by FragmentViewBindingProperty()

    override fun bindViewModel(vm: PrivacyPolicyFragmentVM) {
        binding.vm = vm
    }

    override fun openUrl(url: String, title: String) {
        // Nothing is opened when the fragment has no activity or the URL is empty.
        if (activity != null && url.isNotEmpty()) {
            val isTV = context?.isTv()
            // Comparing with true sends a null result, from a missing context, to the
            // external-intent branch.
            if (isTV == true) {
                val intent = Intent(activity, AIMTVWebViewActivity::class.java)
                intent.putExtra("web_url", url)
                startActivity(intent)
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is registered before start is called, so the fragment is already set when
        // the model begins running.
        viewModel.setCallback(this)
        viewModel.start()
    }
}
