package observable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Items a view model hands to its binding before their feed is known: [setSource] points it at the
 * feed's live data, whose values it then carries; a new source replaces the old one.
 */
class ObservableData<T> : MediatorLiveData<T>() {

    private var source: LiveData<out T?>? = null

    fun setSource(data: LiveData<out T?>?) {
        source?.let { removeSource(it) }
        source = data
        data?.let { addSource(it) { value -> setValue(value) } }
    }
}
