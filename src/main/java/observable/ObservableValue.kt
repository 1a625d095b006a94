package observable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A value a view model hands to its binding: set directly ([setValue]) or taken from a source
 * live data ([setData]), whose later values it follows until another source or value is set.
 */
class ObservableValue<T> : MediatorLiveData<T>() {

    private var source: LiveData<T>? = null

    fun setData(data: LiveData<T>?) {
        source?.let { removeSource(it) }
        source = data
        data?.let { addSource(it) { value -> super.setValue(value) } }
    }

    public override fun setValue(value: T?) {
        source?.let { removeSource(it) }
        source = null
        super.setValue(value)
    }
}
