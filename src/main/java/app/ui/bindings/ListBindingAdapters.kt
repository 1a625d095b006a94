@file:JvmName("ListBindingAdapters")

package app.ui.bindings

import com.renvolia.framework.mvvvm.view.AIMTimePickerDialog

/** The picker hands the time the user set to [listener]. */
fun setOnTimeSetListener(view: AIMTimePickerDialog, listener: AIMTimePickerDialog.TimeSetListener?) {
    view.onTimeSetListener = listener
}
