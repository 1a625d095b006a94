/*
 * Binds on-demand channel feeds to an ODChannelsRecyclerView when both a lifecycle owner and a
 * feature are present. The feature's layout picks a two-column grid for THEME_TWO or THEME_THREE
 * and a vertical list otherwise, and also sets the adapter theme, defaulting to THEME_ONE.
 */
@file:JvmName("OdChannelsBindings")

package app.home.sections

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.channellist.ChannelListAdapter
import app.controller.TemplateAppController
import app.listener.Disposable
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.ODChannelsRecyclerView

fun ODChannelsRecyclerView.bindOdChannels(
    feature: Startup.Station.Feature?,
    odChannels: List<Startup.Station.Feed>?,
    owner: LifecycleOwner?,
    listener: ODChannelsLayoutData?
) {
    owner?.apply {
        // This return leaves bindOdChannels itself, since apply is inline; no adapter or
        // Disposable is set up.
        if (feature == null) return
        this@bindOdChannels.layoutManager = if (feature.layout == Startup.LayoutType.THEME_TWO ||
            feature.layout == Startup.LayoutType.THEME_THREE) {
            GridLayoutManager(this@bindOdChannels.context, 2, GridLayoutManager.VERTICAL, false)
        } else {
            LinearLayoutManager(this@bindOdChannels.context, LinearLayoutManager.VERTICAL, false)
        }
        this@bindOdChannels.setAdapter(ChannelListAdapter(
            context = this@bindOdChannels.context,
            lifecycleOwner = this,
            theme = feature.layout ?: Startup.LayoutType.THEME_ONE,
            strings = LanguagesFeedRepo.strings,
            style = TemplateAppController.style,
            channels = odChannels.orEmpty(),
            feature = feature,
            callback = listener
        ))
        // Disposing clears the adapter; the listener gets this only after binding succeeded.
        listener?.onDisposableReady(object : Disposable {
            override fun dispose() {
                this@bindOdChannels.clearAdapter()
            }
        })
    }

}
