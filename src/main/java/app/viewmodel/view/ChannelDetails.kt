package app.viewmodel.view

import androidx.lifecycle.ViewModel

/**
 * The search box a content page (news, on-demand) shows above its list: its accent colour, its
 * hint and whether it starts folded to its icon. The page's view model sets it up from the
 * station's colour and strings; the page's binding reads it.
 */
class ChannelDetails : ViewModel() {

    var accentColor: Int? = null
        private set
    var hintText: String? = null
        private set
    var queryHint: String? = null
        private set
    var isIconified: Boolean = true
        private set

    /** [backgroundColor] colours the box; with [tint] false the box shows open rather than as its icon. */
    fun setUp(backgroundColor: Int?, tint: Boolean, placeholder: String?) {
        accentColor = backgroundColor
        isIconified = tint
        hintText = placeholder
        queryHint = placeholder
    }

    fun applySearchStyle(color: Int?, enabled: Boolean, placeholder: String?) =
        setUp(backgroundColor = color, tint = enabled, placeholder = placeholder)
}
