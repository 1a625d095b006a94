package dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.binding.ToolbarBinding
import app.config.DebugTools
import app.config.DebugViewIds
import app.ids.ViewIds
import app.ids2.LoginHost
import login.LoginCallback
import login.LoginFragment

/**
 * The debug dialog the shake opens: a toolbar over one page, first the debug options ([DebugHomeFragment]: send a
 * report with the log, send one with a screenshot, look for a newer test build, log in as a tester), or the tester
 * PIN login ([LoginFragment]); a right PIN makes this install a tester's and brings the options back.
 * [Listener] hears when it goes away.
 */
class DebugDialog : DialogFragment(), LoginCallback {

    interface Listener {
        fun onDismissed()
        fun onCancelled()
    }

    private var listener: Listener? = null
    private lateinit var binding: ToolbarBinding

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, DebugViewIds.fragmentDebugDialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) showPage(DebugHomeFragment())
    }

    /** Opens the tester PIN login in place of the options. */
    fun showLogin() {
        showPage(LoginFragment())
    }

    override fun onLoginFinished() {
        DebugTools.setAimTester(true)
        showPage(DebugHomeFragment())
    }

    private fun showPage(page: Fragment) {
        childFragmentManager.beginTransaction().replace(ViewIds.frameLayout, page).commitNow()
        binding.toolbar.title = (page as? LoginHost)?.getTitle()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancelled()
    }
}
