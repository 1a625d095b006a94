/*
 * A data-binding adapter that gives the other-apps row a new adapter over the app list, sends each
 * app click to the listener's launchApp, and hands the listener a disposer that clears the row's
 * adapter.
 */
package app.home.sections

import androidx.lifecycle.LifecycleOwner
import app.listener.Disposable
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.OtherAppsRecyclerView
import otherapps.OtherAppsAdapter

object AppsBindingAdapters {

    @JvmStatic
    fun setApps(
        view: OtherAppsRecyclerView,
        apps: List<Startup.Station.App>?,
        owner: LifecycleOwner?,
        listener: AppsListState?
    ) {
        // Without a lifecycle owner no adapter is set, but the disposer is still handed over.
        owner?.apply {
            view.setOtherAppsAdapter(
                OtherAppsAdapter(view.context, this, apps.orEmpty(), object : OtherAppsAdapter.OnAppClickListener {
                    override fun onAppClick(app: Startup.Station.App) {
                        listener?.launchApp(app)
                    }
                })
            )
        }
        listener?.bindDisposable(object : Disposable {
            override fun dispose() {
                view.clearAdapter()
            }
        })
    }
}
