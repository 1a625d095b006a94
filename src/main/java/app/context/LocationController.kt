/*
 * Wraps the Google Play Services fused location client as a location provider. start checks that
 * Play Services is available, creates the client, removes earlier updates and stores the request.
 * It then either checks device location settings through an activity or dispatches the request
 * directly. Dispatch chooses between the last known location, a one-shot current location and
 * continuous updates, based on the request type and count. Results and failures reach the
 * registered listeners as LocationEvent objects; failures carry a Bundle. When a settings dialog
 * returns, onActivityResultReceived dispatches the stored request again.
 */
package app.context

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.location.Location
import android.os.Bundle
import android.os.Looper
import app.analytics.ContextHolder
import app.location3.BaseLocationProvider as AbstractLocationProvider
import app.location3.LocationEvent
import app.location3.LocationEventListener
import app.location3.LocationRequest as LocationRequest2
import app.location3.LocationRequestCallback
import app.location3.RequestType
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.CancellationTokenSource
import lifecycle.LifecycleCallbacks
import logging.logCritical
import logging.logDebug
import logging.logInfo
import logging.logWarning
import permission.PermissionUtils

internal class LocationController (private var config: LocationConfig): AbstractLocationProvider<LocationConfig>(), LifecycleCallbacks{
    companion object{
        /**
         * Request code passed to startResolutionForResult and matched in onActivityResultReceived;
         * results with any other request code are ignored.
         */
        private const val GS_REQUEST_CODE = 456
    }

    /**
     * Set only by getCurrentLocation and reset to null by stopLocationUpdates.
     */
    private var cancellationToken: CancellationTokenSource? = null
    /**
     * The last request given to start, kept so that it can be dispatched again once the settings
     * dialog returns a result.
     */
    private var pendingRequest: LocationRequest2? = null
    private var fusedClient: FusedLocationProviderClient? = null
    /**
     * Receivers of every LocationEvent; stop empties this list.
     */
    private val listeners = mutableListOf<LocationEventListener>()
    /**
     * Single callback replaced by setRequestCallback; it is told when a settings dialog opens and
     * when its result arrives.
     */
    private var listener: LocationRequestCallback? = null

    override fun addEventListener(listener: LocationEventListener) {
        // Uses equality, so adding the same listener twice still delivers each event to it once.
        if (listeners.contains(listener))
            return

        listeners.add(listener)
    }

    /**
     * The result code is only logged. pendingRequest is dispatched after OK, CANCELED or any other
     * result code, so the request runs even if the user declined the settings change.
     */
    override fun onActivityResultReceived(activity: Activity, requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            GS_REQUEST_CODE -> {
                // Pairs with onRequestStarted, which is called just before the resolution dialog
                // is shown.
                listener?.onRequestFinished()
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        logDebug(this, "settings request successful")
                    }
                    Activity.RESULT_CANCELED -> {
                        logInfo(this, "User settings change request canceled")
                    }
                }

                pendingRequest?.let { request ->
                    getContext()?.let { context -> dispatchRequest(context, request) }
                }
            }
        }
    }

    override fun stop() {
        // Listeners are cleared first, so a task that completes after stop notifies an empty list.
        listeners.clear()
        stop2()
        // Dropping the client makes the next start create a new one in initializeClient.
        fusedClient = null
    }

    override fun start(request: LocationRequest2, activity: Activity?) {
       // If ContextHolder yields no context, start returns silently and sends no event.
       getContext()?.let { context ->
           val googlePlayCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)

           // Any code other than SUCCESS ends start before the request is stored or any update is
           // removed.
           if (googlePlayCode != ConnectionResult.SUCCESS) {
               handleGooglePlayError(googlePlayCode)
               return
           }

           initializeClient(context)
           // Removes updates from the shared locationCallback, so only one update stream stays
           // active.
           stopLocationUpdates()
           pendingRequest = request

           // With an activity the location settings are checked first; without one the request is
           // dispatched at once.
           activity?.let {
               dispatchRequestWithActivity(context, request, it)
           } ?: dispatchRequest(context, request)
       }
    }

    private fun handleGooglePlayError(code: Int) {
        when (code){
            // Disabled, invalid or missing services only trigger onProviderAttached and send no
            // failure event. Non-success codes not listed here produce nothing at all.
            ConnectionResult.SERVICE_DISABLED, ConnectionResult.SERVICE_INVALID, ConnectionResult.SERVICE_MISSING -> {
                listener?.onProviderAttached(this)
            }
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> {
                // Listeners get REQUEST_FAILED with gs_was_canceled false and gs_exception set to
                // "Google services out of date".
                sendFailure(false, Exception("Google services out of date"))
            }
        }
    }

    private fun initializeClient(context: Context) {
        // The client is created once and reused across starts until stop clears it.
        if (fusedClient == null)
            fusedClient = LocationServices.getFusedLocationProviderClient(context)

        // Registers for lifecycle callbacks on every call to start.
        config.lifecycleManager?.addLifecycleCallbacks(this)
    }

    private fun notifyListeners(event: LocationEvent) {
        listeners.forEach { listener -> listener.onLocationEvent(event) }
    }

    private fun sendFailure(wasCanceled: Boolean, exception: Exception?) {
        // gs_exception holds null when no exception was given or when it has no message.
        val bundle = Bundle()
        bundle.putBoolean("gs_was_canceled", wasCanceled)
        bundle.putString("gs_exception", exception?.message)

        notifyListeners(LocationEvent(this, LocationEvent.EventType.REQUEST_FAILED, data = bundle))
    }

    private fun notifyRequestStarted() {
        notifyListeners(LocationEvent(this, LocationEvent.EventType.REQUEST_STARTED))
    }

    private fun notifyLocationUpdated(location: Location) {
        notifyListeners(LocationEvent(this, LocationEvent.EventType.UPDATED, location = location))
    }

    private fun stopLocationUpdates() {
        fusedClient?.removeLocationUpdates(locationCallback)

        cancellationToken?.let { token ->
            if (token.token.isCancellationRequested) {
                token.cancel()
            }
        }

        // The token is dropped each time, so a later getCurrentLocation creates its own.
        cancellationToken = null
    }

    /**
     * If createLocationRequest returns null, nothing happens and no event is sent. A passing
     * settings check leads to dispatchRequest, which sends REQUEST_STARTED.
     */
    private fun checkSettingsAndGetCurrentLocation(request: LocationRequest2, activity: Activity) {
        logDebug(this, "checkSettingsAndGetCurrentLocation request :" + request)
        val locationRequest = createLocationRequest(request)

        locationRequest?.let {
            val builder =
                LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            var task = LocationServices
                .getSettingsClient(activity)
                .checkLocationSettings(builder.build())

            task.addOnSuccessListener {
                getContext()?.let { context -> dispatchRequest(context, request) }
            }
            task.addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        listener?.onRequestStarted()
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        e.startResolutionForResult(activity, GS_REQUEST_CODE)
                    } catch (sendEx: IntentSender.SendIntentException) {
                        logWarning(it, sendEx, "Could not resolve location settings issue")
                        sendFailure(false, Exception("Could not resolve location settings issue"))
                    }
                } else {
                    // Failures that cannot be resolved through a dialog are passed on unchanged as
                    // REQUEST_FAILED.
                    sendFailure(false, e)
                }
            }
        }
    }

    private fun dispatchRequest(context: Context, request: LocationRequest2) {
        // Sent before the type is examined, so an unsupported type yields REQUEST_STARTED and then
        // REQUEST_FAILED.
        notifyRequestStarted()
        when(request.type){
            RequestType.LAST_KNOWN_LOCATION -> {
                getLastKnownLocation(context)
            }
            RequestType.CURRENT_LOCATION -> {
                val locationRequest = createLocationRequest(request)

                locationRequest?.let {
                    // A request count of 1 uses a one-shot fix that takes only the priority. For
                    // example, a count of 3 uses updates limited to 3 through numUpdates.
                    if (request.numberOfRequests == 1) getCurrentLocation(it, context) else startLocationUpdates(context, it)
                }
            }
            RequestType.TRACK_LOCATION -> {
                val locationRequest = createLocationRequest(request)
                // Tracking never sets numUpdates, so updates continue until removed or until an
                // expiry passes.
                locationRequest?.let { startLocationUpdates(context, it) }
            }
            else -> sendFailure(false, Exception("Unsupported request"))
        }

    }

    /**
     * Unlike dispatchRequest, this sends no REQUEST_STARTED for the last known location. For the
     * other types, the event comes later from dispatchRequest once the settings check succeeds.
     */
    private fun dispatchRequestWithActivity(context: Context, request: LocationRequest2, activity: Activity) {
        when(request.type){
            RequestType.LAST_KNOWN_LOCATION -> {
                getLastKnownLocation(context)
            }
            RequestType.CURRENT_LOCATION, RequestType.TRACK_LOCATION -> checkSettingsAndGetCurrentLocation(request, activity)
            else -> sendFailure(false, Exception("Unsupported request"))
        }

    }

    private fun createLocationRequest(request: LocationRequest2): LocationRequest? {
        // -1 means no expiry, because only positive values are applied.
        val expiry = request.providerRequestParameters.getLong("gs_expiry_duration_ms", -1)
        val number = request.numberOfRequests

        // Each value is read from providerRequestParameters with a default: interval 30000 ms,
        // fastest interval 10000 ms, balanced power priority and 1000 m displacement. For example,
        // a CURRENT_LOCATION request with count 5 gets numUpdates 5, while a count of 0 or below
        // leaves it unset.
        return LocationRequest.create()?.apply {
            interval = request.providerRequestParameters.getLong("gs_interval_ms", 30000)
            fastestInterval = request.providerRequestParameters.getLong("gs_fastest_interval_ms", 10000)
            priority = request.providerRequestParameters.getInt("gs_priority", LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            if (expiry > 0) setExpirationDuration(expiry)
            if (number > 0 && request.type != RequestType.TRACK_LOCATION) numUpdates = number
            // With the default of 1000 m, updates are delivered only after the device has moved at
            // least that far.
            smallestDisplacement = request.providerRequestParameters.getFloat("gs_min_displacement_meters", 1000f)
        }
    }

    /**
     * Callers skip their work when this returns null.
     */
    private fun getContext(): Context? {
        return ContextHolder.context.get()
    }

    @SuppressLint("MissingPermission")
    private fun getCurrentLocation(request: LocationRequest, context: Context) {
        logDebug(this, "getCurrentLocation")
        // Coarse permission is the minimum required; the same check guards the other two fetch
        // paths.
        if (PermissionUtils.hasCoarseLocationPermissionGranted(context)) {
            // Stored in the field so that stopLocationUpdates can reach the token later.
            cancellationToken = CancellationTokenSource()
            fusedClient?.getCurrentLocation(request.priority, cancellationToken?.token)?.addOnCompleteListener { task ->
                val location = try {
                    // An ApiException is logged and turned into a null location, which then takes
                    // the failure path below.
                    task.getResult(ApiException::class.java)
                } catch (apiException: ApiException) {
                    logCritical(this, apiException, "API error occurred performing getCurrentLocation")
                    null
                }
                // A successful task can still hold a null location; that is reported with
                // gs_was_canceled false and no exception message.
                if (task.isSuccessful && location != null)
                    notifyLocationUpdated(location)
                else
                    sendFailure(task.isCanceled, task.exception)
            }
        } else {
            sendFailure(false, Exception("App must have at least coarse location permission"))
        }
    }

    @SuppressLint("MissingPermission")
    private fun getLastKnownLocation(context: Context){
        logDebug(this, "getLastKnownLocation")

        if (PermissionUtils.hasCoarseLocationPermissionGranted(context)) {
            fusedClient?.lastLocation?.addOnCompleteListener { task ->
                val result = if (task.isSuccessful) task.result else null
                if (task.isSuccessful && result != null)
                    notifyLocationUpdated(result)
                else
                    sendFailure(task.isCanceled, task.exception)
            }
        } else {
            sendFailure(false, Exception("App must have at least coarse location permission"))
        }
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates(context: Context, request: LocationRequest) {
        logDebug(this, "getCurrentLocation request :" + request)
        if (PermissionUtils.hasCoarseLocationPermissionGranted(context)) {
            try {
                // Removing first makes a repeat request with the same callback replace the earlier
                // one.
                fusedClient?.removeLocationUpdates(locationCallback)
                // Results are delivered on the main looper.
                fusedClient?.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
            } catch (ilEx: IllegalStateException) {
                // Only IllegalStateException is caught here and reported as a failure event.
                sendFailure(false, ilEx)
            }
        } else {
            sendFailure(false, Exception("App must have at least coarse location permission"))
        }
    }

    /**
     * One shared instance, because removeLocationUpdates needs the same callback object that was
     * registered.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            logDebug(this, "locations :- " + locationResult.locations)
            // Only the newest location of a batch is forwarded; an empty result is reported as a
            // failure.
            locationResult.lastLocation?.let { newLocation ->
                notifyLocationUpdated(newLocation)
            } ?: sendFailure(false, Exception("Location returned is null"))
        }

        override fun onLocationAvailability(availability: LocationAvailability) {
            // Availability changes are only logged and never reach listeners.
            logDebug(this, "Location available :- " + availability.isLocationAvailable)
        }
    }

    /**
     * Public entry point that stop also calls; it removes updates but keeps listeners and the
     * client.
     */
    fun stop2() {
        stopLocationUpdates()
    }

    override fun setRequestCallback(listener: LocationRequestCallback) {
        // Replaces any earlier callback, so only one receives the settings-dialog notifications.
        this.listener = listener
    }
}
