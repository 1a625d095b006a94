package tvui

import androidx.leanback.widget.SearchBar
import app.listener.DisposableListener

/**
 * [SearchBar.SearchBarListener] listener to pass callbacks to
 */
interface SearchBarListener : SearchBar.SearchBarListener,
    DisposableListener {
}
