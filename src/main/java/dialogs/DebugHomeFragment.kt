/*
 * Inflates the debug options panel, takes DebugViewModel from this fragment's store and hands it
 * this view and DebugTools. bindViewModel puts the view model into the binding, and updateView
 * asks DebugTools to check for updates. getTitle gives DebugDialog its toolbar title.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.PanelBinding
import app.config.DebugTools
import app.config.DebugViewIds
import app.debug.DebugViewModel
import app.ids2.LoginHost
import com.valdavio.replicapp.kebuena.R

/** The debug dialog's options page: its rows run [DebugViewModel]'s actions; "log in as tester" opens the PIN login. */
class DebugHomeFragment : Fragment(), DebugViewModel.DebugView, LoginHost {

    private lateinit var binding: PanelBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, DebugViewIds.fragmentDebugHome, container, false)
        // With the fragment as lifecycle owner, the binding follows observable data.
        binding.lifecycleOwner = this
        val viewModel = ViewModelProvider(this).get(DebugViewModel::class.java)
        viewModel.setView(this)
        viewModel.setDebugSettings(DebugTools)
        // No listener is set when the layout has no such row; a click does nothing when the parent
        // is not a DebugDialog.
        binding.root.findViewById<View>(R.id.debug_tester_login)?.setOnClickListener {
            (parentFragment as? DebugDialog)?.showLogin()
        }
        return binding.root
    }

    override fun bindViewModel(vm: DebugViewModel) {
        binding.setViewModel(vm)
    }

    override fun updateView() {
        DebugTools.checkForUpdates()
    }

    /**
     * Empty when DebugTools has no context.
     */
    override fun getTitle(): String = DebugTools.getContext()?.getString(R.string.debug_title) ?: ""
}
