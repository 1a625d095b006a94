/*
 * Sets an ActionSheetAdapter on an ActionBottomSheetRecyclerView using the app style and the
 * parsed primary color, or null when none is set.
 */
package app.home.sections

import actionsheet.ActionSheetAdapter
import androidx.lifecycle.LifecycleOwner
import actionsheet.Action
import app.controller.TemplateAppController
import colors.ColorParser
import com.renvolia.templateapp.view.view.ActionBottomSheetRecyclerView

fun ActionBottomSheetRecyclerView.bindVeltaRio(
    actions: List<Action>?,
    lifecycleOwner: LifecycleOwner?,
    actionListener: ActionSheetAdapter.ActionListener?
) {
    lifecycleOwner?.apply {
        // Null actions pass a null adapter; a null owner skips the call entirely.
        this@bindVeltaRio.setVeltaRioAdapter(actions?.let {
            ActionSheetAdapter(
                style = TemplateAppController.style,
                lifecycleOwner = this,
                primaryColor = TemplateAppController.primaryColor?.let { p -> ColorParser.parseColor(p) },
                actions = it,
                listener = actionListener
            )
        })
    }
}
