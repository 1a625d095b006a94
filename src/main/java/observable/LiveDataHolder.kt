package observable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Holds the live data a view model hands to its binding: the view model sets it (or posts to it)
 * once its source is known, such as a feed's items; the binding reads it through [asLiveData].
 */
class LiveDataHolder<T>(var liveData: MutableLiveData<T?>? = null) {

    fun asLiveData(): LiveData<T?>? = liveData
}
