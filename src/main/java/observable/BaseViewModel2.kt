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

    /** Called when the view's screen starts; view models that act on it override this. */
    open fun onStart() {}

    /** Called when the view's fragment is detached; view models drop what they hold of the screen. */
    open fun onDetach() {}

    /** Called when the view's screen is destroyed. */
    open fun onDestroy() {}

    override fun onCleared() {
        viewRef = null
        super.onCleared()
    }
}
