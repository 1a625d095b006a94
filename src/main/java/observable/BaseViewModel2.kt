package observable

import androidx.lifecycle.ViewModel
import java.lang.ref.WeakReference

/**
 * Base of the screens' view models: holds the view (activity, fragment, adapter) that shows it.
 * The view is held weakly, so a view model that outlives its screen does not keep it, and it is
 * dropped when the view model is cleared.
 */
abstract class BaseViewModel2<V : Any> : ViewModel() {

    interface BaseView<VM> {
        fun bindViewModel(vm: VM)
    }

    private var viewRef: WeakReference<V>? = null

    val view: V?
        get() = viewRef?.get()

    @JvmName("currentView")
    fun getView(): V? = view

    fun setView(view: V?) {
        viewRef = view?.let { WeakReference(it) }
    }

    override fun onCleared() {
        viewRef = null
        super.onCleared()
    }

    /** Drops the view: the row or screen that showed this view model is gone */
    open fun release() {
        viewRef = null
    }

    /** Clears a view model that no ViewModelStore holds (a list row's), as a store would */
    fun clear() = onCleared()
}
