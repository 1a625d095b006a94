@file:JvmName("VeltaRioBinder")

package app.home.sections

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.controller.TemplateAppController
import app.listener.Disposable
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.VeltaRioRecyclerView
import veltario.VeltaRioAdapter
import androidx.lifecycle.LiveData

/**
 * Content belt features on the supplied [liveData]
 * @param liveData [LiveData] a collection of [Startup.Station.Feature] to display
 * @param lifecycleOwner [LifecycleOwner] to react to data changes
 * @param callback [VeltaRioCallback]
 */
fun VeltaRioRecyclerView.bindVeltaRio(
    liveData: LiveData<List<Startup.Station.Feature>>?,
    lifecycleOwner: LifecycleOwner?,
    callback: VeltaRioCallback?
) {
    // Without a lifecycle owner nothing is bound, even though observation below does not use the
    // owner.
    if (lifecycleOwner == null) return

    val adapter =
        VeltaRioAdapter(
            context = context,
            lifecycleOwner = lifecycleOwner,
            layout = TemplateAppController.getLayout(),
            style = TemplateAppController.style,
            features = liveData?.value ?: emptyList(),
            callback = callback
        )

    // observeForever also delivers an existing value at once, so the initial list is submitted a
    // second time. Null data submits an empty list.
    val observer = Observer<List<Startup.Station.Feature>?> { data: List<Startup.Station.Feature>? ->
        // Submit updated data
        adapter.submitFeatures(data ?: emptyList())
    }

    // Observe live data changes
    liveData?.observeForever(observer)

    setVeltaRioAdapter(adapter)

    callback?.onDisposableReady(object : Disposable {

        // The observer is removed before the adapter is cleared, so no later update reaches it.
        override fun dispose() {
            liveData?.removeObserver(observer)
            clearAdapter()
        }
    })
}
