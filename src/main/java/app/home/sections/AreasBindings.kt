/*
 * Binds a list of areas to an AreasRecyclerView with an AreaAdapter, but only when a lifecycle
 * owner is given; a null area list becomes empty. The listener then receives a Disposable that
 * clears the adapter.
 */
@file:JvmName("AreasBindings")

package app.home.sections

import androidx.lifecycle.LifecycleOwner
import app.area.AreaAdapter
import app.listener.Disposable
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.AreasRecyclerView

fun AreasRecyclerView.bindAreas(
    areas: List<Startup.Area>?,
    owner: LifecycleOwner?,
    listener: AreasListener?
) {
    owner?.apply {
        this@bindAreas.adapter = AreaAdapter(
            this@bindAreas.context,
            this,
            areas.orEmpty(),
            listener
        )
        listener?.onDisposableReady(object : Disposable {
            override fun dispose() {
                this@bindAreas.clearAdapter()
            }
        })
    }

}
