package observable

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel

/**
 * A view model that bindings can observe: it keeps the property-changed callbacks of the bindings
 * that show it. A list row's view model is released by its view holder when the row is recycled:
 * [unbind] drops the bindings' callbacks, [clear] releases it as a view model store would.
 */
abstract class ObservableViewModel : ViewModel(), Observable {

    private val callbacks = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    /** Tells the bindings that every property may have changed. */
    fun notifyChange() {
        callbacks.notifyCallbacks(this, 0, null)
    }

    /** Tells the bindings that the property with the given BR id changed. */
    fun notifyPropertyChanged(fieldId: Int) {
        callbacks.notifyCallbacks(this, fieldId, null)
    }

    open fun unbind() {
        callbacks.clear()
    }

    fun clear() {
        onCleared()
    }
}
