package observable

import androidx.databinding.BaseObservable
import androidx.lifecycle.MutableLiveData

/**
 * The live data of a list a view model hands to its binding, which the view model may later swap for
 * another (a repository's list, a search's results): the binding is told when [liveData] changes.
 */
class ObservableLiveData<T>(initial: MutableLiveData<T>? = null) : BaseObservable() {

    var liveData: MutableLiveData<T>? = initial
        set(value) {
            field = value
            notifyChange()
        }
}
