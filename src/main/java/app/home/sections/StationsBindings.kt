/*
 * Binds stations to a StationsRecyclerView through a StationListAdapter, with a null list shown as
 * empty.
 */
@file:JvmName("StationsBindings")

package app.home.sections

import androidx.lifecycle.LifecycleOwner
import app.listener.Disposable
import app.stations.grid.StationListAdapter
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.StationsRecyclerView

fun StationsRecyclerView.bindStations(
    stations: List<Startup.Station>?,
    owner: LifecycleOwner?,
    listener: StationsListener?
) {
    owner?.apply {
        this@bindStations.setStationsAdapter(
            StationListAdapter(
                this@bindStations.context,
                this,
                stations.orEmpty(),
                listener
            )
        )
    }
    // Unlike the adapter, this Disposable is delivered even when owner is null; disposing clears
    // the adapter.
    listener?.onDisposableReady(object : Disposable {
        override fun dispose() {
            this@bindStations.clearAdapter()
        }
    })

}
