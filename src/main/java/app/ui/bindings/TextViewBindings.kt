package app.ui.bindings

import android.util.TypedValue
import com.renvolia.framework.mvvvm.view.AimTextView

fun AimTextView.setTextSizeSp(textSize: Float?) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize ?: 0f)
}
