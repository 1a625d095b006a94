/*
 * Backs the frequencies map page. bindPage shows the page for the first frequencies feature,
 * points the station registry at it, registers this object for location events and binds the view,
 * and onStop removes the registration. onEvent posts the default markers and asks the view to run
 * the location request. Each location event is then mapped onto the LiveData fields: an update
 * goes to location, a failure or a denial goes to the default coordinates, and a grant goes to
 * permissionGranted. All writes use postValue, so events may arrive on any thread and observers
 * receive them later on the main thread.
 */
package com.renvolia.templateapp.viewmodel.fragment.frequencies

import android.location.Location
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.controller.TemplateAppController
import app.location2.LocationManager2
import app.location3.LocationEvent
import app.location3.LocationEventListener
import app.location3.LocationRequest as LocationRequest2
import app.location3.RequestType
import app.navigation.PageNavigator
import app.navigation.PageNavigator.Page
import app.permission.DownloadRationale
import com.renvolia.templateapp.core.startup.Startup
import maps.MapDefaults
import app.station2.StationRegistry
import mapmarkers.MapEventListener
import mapmarkers.MapMarker
import observable.BaseViewModel2
import observable.BaseViewModel2.BaseView

class FrequenciesFragmentVM : BaseViewModel2<FrequenciesFragmentVM.FrequenciesView>(),
    LocationEventListener, MapEventListener {

    // data
    val markers = MutableLiveData<List<MapMarker>>()
    val location = MutableLiveData<Location>()
    val latitude = MutableLiveData<Double>()
    val longitude = MutableLiveData<Double>()
    /**
     * Only true is ever posted here, so observers see either no value or true.
     */
    val permissionGranted = MutableLiveData<Boolean>()

    // location
    private val request = LocationRequest2(
        RequestType.CURRENT_LOCATION,
        Bundle().apply {
            putFloat("gs_min_displacement_meters", 0f)
            putFloat("android_min_displacement_meters", 0f)
        },
        "Requesting location...",
        DownloadRationale("I need location, are you sure", "I'm sure", "Retry"),
        true,
        1
    )

    fun bindPage(navigator: PageNavigator?) {
        // first() throws NoSuchElementException when there is no frequencies feature.
        val feature = TemplateAppController.getFeaturesByType(Startup.FeatureType.FREQUENCIES).first()
        navigator?.showPage(Page.FREQUENCIES, feature)
        // the transmitters of the station shown (the start loaded those of the station it started with)
        StationRegistry.setFeature(feature)

        // location listener
        LocationManager2.addListener(this)
        view?.bindViewModel(this)
    }

    override fun onStop() {
        super.onStop()
        // This pairs with addListener in bindPage, so after a stop, location events reach this
        // object again only once bindPage runs again.
        LocationManager2.removeListener(this)
    }

    override fun onEvent() {
        // The default markers are posted before the location request starts, so the map has
        // markers whatever the request's outcome.
        markers.postValue(MapDefaults.getDefaultMarkers())
        view?.startLocationRequest(request)
    }

    override fun onLocationEvent(evt: LocationEvent) {
        when (evt.event) {
            LocationEvent.EventType.UPDATED -> location.postValue(evt.location)
            // Failure and denial both fall back to the default latitude and longitude. location is
            // not touched, so it keeps any earlier fix.
            LocationEvent.EventType.REQUEST_FAILED, LocationEvent.EventType.PERMISSION_DENIED -> {
                latitude.postValue(MapDefaults.defaultLatitude)
                longitude.postValue(MapDefaults.defaultLongitude)
            }
            // Any other event type falls through to the empty else branch and is ignored.
            LocationEvent.EventType.PERMISSION_GRANTED -> permissionGranted.postValue(true)
            else -> {

            }
        }
    }

    interface FrequenciesView : BaseView<FrequenciesFragmentVM> {
        fun startLocationRequest(request: LocationRequest2)
    }

}
