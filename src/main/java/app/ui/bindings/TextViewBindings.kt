/*
 * Sets text size in scale-independent pixels on AimTextView or any TextView. A null size is
 * ignored. setTextSize(Float?) and bindFontSize are aliases of setFontSize.
 */
@file:JvmName("TextViewBindings")

package app.ui.bindings

import android.util.TypedValue
import android.widget.TextView
import com.renvolia.framework.mvvvm.view.AimTextView

fun AimTextView.setTextSizeSp(textSize: Float?) {
    if (textSize != null) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }
}

fun TextView.setFontSize(fontSize: Float?) {
    fontSize ?: return
    setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
}

fun TextView.setTextSize(textSize: Float?) = setFontSize(textSize)

fun TextView.bindFontSize(fontSize: Float?) = setFontSize(fontSize)
