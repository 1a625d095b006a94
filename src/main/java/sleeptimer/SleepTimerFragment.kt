package sleeptimer

import android.content.Context
import android.os.Bundle
import android.view.View
import app.databinding.SleepTimerFragmentBinding
import app.ids.LayoutIds
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.sleeptimer.SleepTimerFragmentVM
import logging.logDebug

/**
 * Sleep timer fragment
 */
class SleepTimerFragment : BaseFragment(LayoutIds.SLEEP_TIMER_FRAG), SleepTimerFragmentVM.SleepTimerView {

    private val viewModel: SleepTimerFragmentVM by FragmentAIMViewModelLazy(
        this,
        SleepTimerFragmentVM::class,
        { this },
        null
    )

    private var host: SleepTimerHost? = null

    private val binding: SleepTimerFragmentBinding by FragmentViewBindingProperty()

    /**
     * onAttach
     * 1. we first try the parent fragment
     * 2. we then try the activity if there is no parent fragment or it is not a host
     *
     * @param context
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // check for parent fragment
        try {
            // Try the parent fragment first, then the context; with no parent fragment, only the
            // context is tried.
            host = parentFragment?.let {
                try {
                    it as SleepTimerHost
                } catch (e: ClassCastException) {
                    // If this cast also fails, the outer catch logs it and host stays null.
                    context as SleepTimerHost
                }
            } ?: run {
                context as SleepTimerHost
            }
        } catch (e: ClassCastException) {
            logDebug(
                this,
                "${context.javaClass.simpleName} must implement ${SleepTimerHost::class.java.simpleName}"
            )
        }
    }

    /**
     * onViewCreated
     *
     * @param view
     * @param savedInstanceState
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.setView(this)
        // Passes null when no host was found; getFeatures itself may also return null.
        viewModel.initialise(host?.getFeatures())
    }

    /**
     * bindViewModel
     *
     * @param vm
     */

    override fun bindViewModel(vm: SleepTimerFragmentVM) {
        binding.setViewModel(vm)
    }
}
