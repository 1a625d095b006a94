/*
 * The listener is wired through the EditText's single editor-action listener. Done, search and go
 * actions call onDoneButtonPressed and are reported as handled. Every other action returns false,
 * so the EditText treats it as usual.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText

/** An EditText that tells its listener when the keyboard's done (or search/go) key is pressed. */
class AIMEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    interface OnDoneButtonListener {
        fun onDoneButtonPressed()
    }

    /**
     * Calling this again replaces the earlier editor-action listener, because a TextView keeps
     * only one.
     */
    fun setOnDoneButtonListener(listener: OnDoneButtonListener) {
        setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_GO -> {
                    listener.onDoneButtonPressed()
                    true
                }
                else -> false
            }
        }
    }
}
