/*
 * Shows the privacy policy uninstall screen from its layout and connects that layout to its view
 * model. Once the view exists, the fragment registers itself with the view model and then starts
 * it; the view model hands itself back through bindViewModel.
 */
package consent2

import android.os.Bundle
import android.view.View
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import app.R
import binding.PrivacyPolicyUninstallFragmentBinding as FragmentPrivacyPolicyUninstallBinding
import com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicyuninstall.PrivacyPolicyUninstallFragmentVM
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy

class PrivacyPolicyUninstallFragment :
    BaseFragment(R.layout.fragment_privacy_policy_uninstall),
    PrivacyPolicyUninstallFragmentVM.ViewModelBinder {

    private val viewModel: PrivacyPolicyUninstallFragmentVM by FragmentAIMViewModelLazy(
        this,
        PrivacyPolicyUninstallFragmentVM::class,
        { this },
        null
    )
    private val binding: FragmentPrivacyPolicyUninstallBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment as the view before start, so the view model has its binder when
        // it starts.
        viewModel.setView(this)
        viewModel.start()
    }

    override fun bindViewModel(vm: PrivacyPolicyUninstallFragmentVM) {
        // Sets the binding's vm variable so the layout can reference the view model.
        binding.vm = vm
    }
}
