package vj

import android.os.Looper

/** True when this is the app's main (UI) thread. */
fun Thread.isMainThread(): Boolean = this == Looper.getMainLooper().thread
