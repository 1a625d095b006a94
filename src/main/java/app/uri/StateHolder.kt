package app.uri

import androidx.lifecycle.z_2

object StateHolder {
    val loginState = z_2<Boolean>()
}
