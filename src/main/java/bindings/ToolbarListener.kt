package bindings

import app.ui.bindings.TabBindingAdapter

/**
 * What a toolbar tells its screen: the back button was pressed; it also hands over its disposer.
 * The toolbar's navigation binding ([TabBindingAdapter]) reports the back arrow's click as a back press.
 */
interface ToolbarListener : TabBindingAdapter {
    fun onBackPressed()

    override fun onBackClicked() = onBackPressed()
}
