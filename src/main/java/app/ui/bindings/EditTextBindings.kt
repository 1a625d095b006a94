/*
 * Binds an optional done-key callback to an AIMEditText. A null callback removes the editor-action
 * listener.
 */
@file:JvmName("EditTextBindings")

package app.ui.bindings

import com.renvolia.framework.mvvvm.view.AIMEditText

fun AIMEditText.setOnDoneListener(onDone: (() -> Unit)?) {
    if (onDone == null) {
        setOnEditorActionListener(null)
    } else {
        setOnDoneButtonListener(object : AIMEditText.OnDoneButtonListener {
            override fun onDoneButtonPressed() {
                onDone()
            }
        })
    }
}
