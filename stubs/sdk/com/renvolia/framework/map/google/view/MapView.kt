// Stands in for the AIM framework's Google Maps view (the Maps SDK it draws with is not served here): it keeps the centre and markers it is given and tells its listener once the map is ready.
package com.renvolia.framework.map.google.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import mapmarkers.MapEventListener
import mapmarkers.MapMarker

class MapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var listener: MapEventListener? = null
    private var ready = false

    var latitude = 0.0
        private set
    var longitude = 0.0
        private set
    var zoom: Float? = null
        private set
    var markers: List<MapMarker> = emptyList()
        private set

    fun setListener(listener: MapEventListener?) {
        this.listener = listener
        if (ready) listener?.onEvent()
    }

    /** The map is hosted by the given fragment manager; with no map SDK to load it is ready at once. */
    fun attach(fragmentManager: FragmentManager?) {
        if (fragmentManager == null || ready) return
        ready = true
        listener?.onEvent()
    }

    fun moveTo(latitude: Double, longitude: Double, zoom: Float?) {
        this.latitude = latitude
        this.longitude = longitude
        this.zoom = zoom
    }

    fun showMarkers(markers: List<MapMarker>?) {
        this.markers = markers.orEmpty()
    }
}
