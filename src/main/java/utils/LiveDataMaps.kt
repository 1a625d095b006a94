package utils

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Puts [value] under [key] in the map this live data holds. The new map is its value when this returns, also when
 * called off the main thread (the value is then set on the main thread while the caller waits).
 */
fun <K, V> MutableLiveData<Map<K, V>>.putEntry(key: K, value: V) {
    // Off the main thread the call runs again on Main and the caller blocks until it is done, so
    // the new map is set on return.
    if (Looper.myLooper() != Looper.getMainLooper()) return runBlocking(Dispatchers.Main) { putEntry(key, value) }
    // A new HashMap is set rather than the held one changed, so the value changes and observers
    // hear of it; a null value starts from empty.
    setNow(HashMap(this.value ?: emptyMap()).apply { put(key, value) })
}

/** Removes [key] from the map this live data holds, as [putEntry] puts one */
fun <K, V> MutableLiveData<Map<K, V>>.removeEntry(key: K) {
    if (Looper.myLooper() != Looper.getMainLooper()) return runBlocking(Dispatchers.Main) { removeEntry(key) }
    setNow(HashMap(this.value ?: emptyMap()).apply { remove(key) })
}

private fun <T> MutableLiveData<T>.setNow(newValue: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) value = newValue
    else runBlocking(Dispatchers.Main) { value = newValue }
}
