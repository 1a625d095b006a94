package com.renvolia.framework.tv.view.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.leanback.widget.SearchBar
import app.permission.DownloadRationale
import lifecycle.LifecycleHost
import tvui.SearchBarListener

/** The TV's search bar: hands the typed and spoken queries to its listener. */
class AIMTVSearchBar(context: Context, attrs: AttributeSet?) : SearchBar(context, attrs) {

    /** Sets [listener] to take the queries; speech search asks the host's activity for the microphone, with [rationale]. */
    fun attach(host: LifecycleHost, rationale: DownloadRationale, listener: SearchBarListener) {
        setSearchBarListener(listener)
        setPermissionListener {
            Toast.makeText(context, rationale.rationale, Toast.LENGTH_LONG).show()
            host.activity?.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 0)
        }
    }

    /** Shows the soft keyboard on the search text while a search is on, hides it otherwise. */
    fun setKeyboardVisible(visible: Boolean) {
        val imm = context.getSystemService(InputMethodManager::class.java) ?: return
        if (visible) imm.showSoftInput(findFocus() ?: this, 0) else imm.hideSoftInputFromWindow(windowToken, 0)
    }
}
