/*
 * Adapts an AIMSpinner.ItemSelectedListener to the platform AdapterView listener, forwarding
 * position and id on selection and passing on the nothing-selected case; a null listener clears
 * the current one.
 */
package app.ui.bindings

import android.view.View
import android.widget.AdapterView
import com.renvolia.framework.mvvvm.view.AIMSpinner

fun AIMSpinner.setSpinnerListener(listener: AIMSpinner.ItemSelectedListener?) {
    this.onItemSelectedListener = if (listener == null) null else object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            listener.onItemSelected(position, id)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            listener.onNothingSelected()
        }
    }
}
