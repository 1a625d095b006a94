/*
 * Shows the settings screen and loads its view model with features from a SettingsHost. The host
 * is resolved in onAttach, trying the parent fragment first and then the context. The view model
 * drives the screen through SettingsView callbacks. A settings reset is handled by restarting the
 * app in a new task and finishing the current activity stack.
 */
package ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import app.databinding.SettingsFragmentBinding
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.settings.SettingsFragmentVM
import logging.logVerbose
import app.ids.LayoutIds

class SettingsFragment : BaseFragment(LayoutIds.settingsFragment), SettingsFragmentVM.SettingsView {

    private var host: SettingsHost? = null

    private val viewModel: SettingsFragmentVM by FragmentAIMViewModelLazy(this, SettingsFragmentVM::class, { this }, null)

    private val binding: SettingsFragmentBinding by FragmentViewBindingProperty()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A parent fragment that is not a SettingsHost throws on the cast, and the inner catch
            // falls back to the context. If the context cast also fails, the outer catch logs it
            // and host stays null.
            host = if (parentFragment != null) {
                try {
                    parentFragment as SettingsHost?
                } catch (ex: ClassCastException) {
                    context as SettingsHost
                }
            } else context as SettingsHost
        } catch (e: ClassCastException) {
            logVerbose(this, context.javaClass.simpleName + " must implement " + SettingsHost::class.java.simpleName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.setView(this)
        // Receives null features when no host was resolved.
        viewModel.load(host?.getFeatures())
    }

    override fun bindViewModel(viewModel: SettingsFragmentVM) {
        binding.setViewModel(viewModel)
    }

    override fun onSettingsReset() {
        // Relaunch the app from its launch intent in a fresh task and close the current one.
        context?.run {
            val intent = packageManager.getLaunchIntentForPackage(applicationContext.packageName)
            // getLaunchIntentForPackage can return null, in which case no restart happens and the
            // current activity stays open.
            intent?.run {
                // CLEAR_TASK only takes effect together with NEW_TASK, so the launch activity
                // starts on an emptied task rather than on top of the old stack.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(this)
                // finishAffinity closes this activity and the ones below it with the same
                // affinity, so the old stack does not remain behind the relaunched one.
                activity?.let { ActivityCompat.finishAffinity(it) }
            }
        }
    }
}
