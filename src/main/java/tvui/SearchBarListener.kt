package tvui

import androidx.leanback.widget.SearchBar
import app.listener.DisposableListener

/**
 * [SearchBar.k_2] listener to pass callbacks to
 */
interface SearchBarListener : SearchBar.k_2,
    DisposableListener {
}
