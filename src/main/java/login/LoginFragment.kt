/*
 * Shows a login screen backed by PinViewModel. onCreateView inflates the binding, gets the view
 * model, registers this fragment as its PinView and starts password observation. A correct
 * password is reported to the parent fragment when it implements LoginCallback, and a wrong one
 * shows a short toast.
 */
package login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.ItemBinding
import app.config.DebugTools
import app.config.DebugViewIds
import app.config.StringResources
import app.pin.PinViewModel
import app.ids2.LoginHost

class LoginFragment : Fragment(), PinViewModel.PinView, LoginHost {
    private lateinit var binding: ItemBinding

    private lateinit var viewModel: PinViewModel

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding =
            DataBindingUtil.inflate(
                inflater,
                DebugViewIds.loginLayout,
                parent,
                false
            )

        viewModel = ViewModelProvider(this).get(PinViewModel::class.java)

        viewModel.setView(this)
        viewModel.observePassword()

        binding.lifecycleOwner = this

        return binding.root
    }

    /**
     * Needs binding to be set, so it only works after onCreateView has run.
     */
    override fun bindViewModel(vm: PinViewModel) {
        binding.setViewModel(vm)
    }

    /**
     * Nothing happens if there is no LoginCallback parent.
     */
    override fun onPasswordCorrect() {
        (parentFragment as? LoginCallback)?.onLoginFinished()
    }

    override fun onPasswordWrong() {
        Toast.makeText(
            context,
            StringResources.passwordWrong,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Returns an empty string when DebugTools has no context.
     */
    override fun getTitle(): String = DebugTools.getContext()?.getString(StringResources.loginTitle) ?: ""
}
