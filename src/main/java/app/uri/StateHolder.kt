/*
 * Process-wide holder of a login-state LiveData that starts with no value.
 */
package app.uri

import androidx.lifecycle.MutableLiveData

object StateHolder {
    val loginState = MutableLiveData<Boolean>()
}
