@file:JvmName("SwitchBindings")

package app.ui.bindings

import com.renvolia.framework.mvvvm.view.AIMSwitch
import drawable.DrawableTinter

fun AIMSwitch.bindThumbColor(color: Int?) {

    color ?: return

    DrawableTinter.tint(thumbDrawable, color)
}

fun AIMSwitch.bindTrackColor(color: Int?) {

    color ?: return

    DrawableTinter.tint(trackDrawable, color)
}
