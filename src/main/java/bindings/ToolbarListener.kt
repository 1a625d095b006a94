package bindings

import app.listener.DisposableListener

/** What a toolbar tells its screen: the back button was pressed; it also hands over its disposer. */
interface ToolbarListener : DisposableListener {
    fun onBackPressed()
}
