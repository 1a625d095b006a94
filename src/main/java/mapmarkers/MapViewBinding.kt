package mapmarkers

import androidx.fragment.app.FragmentManager
import com.renvolia.framework.map.google.view.MapView

/** Binding adapters of the frequencies map. */
object MapViewBinding {

    @JvmStatic
    fun setFragment(view: MapView, fragmentManager: FragmentManager?) {
        view.attach(fragmentManager)
    }

    @JvmStatic
    fun setCenter(view: MapView, latitude: Double, longitude: Double, zoom: Float?) {
        view.moveTo(latitude, longitude, zoom)
    }

    @JvmStatic
    fun setMarkers(view: MapView, markers: List<MapMarker>?, visible: Boolean?) {
        // markers show once the location permission is answered
        view.showMarkers(if (visible == true) markers else emptyList())
    }
}
