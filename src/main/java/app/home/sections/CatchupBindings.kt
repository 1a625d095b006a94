/*
 * Binds catch-up episodes to a CatchupItemRecyclerView when a lifecycle owner is present, passing
 * the adapter the schedule feature, then hands the listener a Disposable that clears the adapter.
 */
@file:JvmName("CatchupBindings")

package app.home.sections

import androidx.lifecycle.LifecycleOwner
import app.catchup.CatchupItemAdapter
import app.controller.TemplateAppController
import app.listener.Disposable
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.CatchupItemRecyclerView

fun CatchupItemRecyclerView.bindCatchupItems(
    catchupItems: List<Episode>?,
    owner: LifecycleOwner?,
    listener: CatchupListener?
) {
    owner?.apply {
        // The first SCHEDULE feature is required: first() throws on an empty result, so binding
        // needs a schedule feature configured.
        val catchupItemAdapter = CatchupItemAdapter(
            this@bindCatchupItems.context,
            this,
            catchupItems.orEmpty(),
            listener,
            TemplateAppController.getFeaturesByType(
                Startup.FeatureType.SCHEDULE
            ).first() as Startup.Station.Feature
        )
        this@bindCatchupItems.setAdapter(catchupItemAdapter)
        listener?.onDisposableReady(object : Disposable {
            override fun dispose() {
                this@bindCatchupItems.clearAdapter()
            }
        })
    }
}
