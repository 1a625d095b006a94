/*
 * Holds one station feature with its display title, optional primary and secondary icons (each as
 * a URL or a resource id) and an observable flag for showing the secondary one.
 */
package app.featureitem

import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.core.startup.Startup

class StationFeatureItem(
    private val featureId: String?,
    val feature: Startup.Station.Feature,
    val title: String?,
    val iconUrl: String? = null,
    val iconResId: Int? = null,
    val secondaryIconUrl: String? = null,
    val secondaryIconResId: Int? = null,
    val showSecondary: MutableLiveData<Boolean> = MutableLiveData()
)
