package app.location2

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import app.R
import app.location3.LocationEvent
import app.location3.LocationEvent.EventType as LocationEventType
import app.location3.LocationEventListener
import app.location3.LocationProvider
import app.location3.LocationRequest as LocationRequest2
import app.location3.LocationRequestCallback
import app.location3.LocationServiceBinder
import app.location3.RequestType
import app.permission.PermissionCallback
import app.permission.PermissionRequest
import com.renvolia.framework.location.LocationService
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import logging.logAlert
import logging.logDebug
import logging.logInfo
import permission.PermissionRequester
import permission.PermissionUtils

/**
 * LocationManager
 * <br><br>
 * Location manager for the application
 *
 * @property locationService reference to the location service
 * @property config the location config
 * @property context weak reference to the application context
 * @property request the current location request
 * @property activityRef the current activity
 * @property timeoutJob the current timeout request
 * @property serviceBound is the location service bound
 * @property inForeground should the service be pushed to the foreground once bound
 * @property notificationManager the notification manager reference
 * @property listeners the collection of location event listeners
 * @property requestCount counter of received results
 * @property providerIndex the current location provider index
 * @property currentProvider the current location provider for this request
 *
 */
object LocationManager2 : LocationServiceBinder<LocationConfig>(),
  ServiceConnection,
  PermissionCallback,
  LocationEventListener,
  LocationRequestCallback {

  private var locationService: LocationService? = null
  private var config: LocationConfig = LocationConfig.getDefault()
  private lateinit var context: WeakReference<Context>
  private var request: LocationRequest2? = null
  private var activityRef: WeakReference<Activity?>? = null
  private var timeoutJob: ReceiveChannel<Unit>? = null
  private var serviceBound = false
  private var inForeground = false
  private var notificationManager: NotificationManager? = null
  private val listeners = CopyOnWriteArrayList<LocationEventListener>()
  private var requestCount = 0
  private var providerIndex = 0
  private val currentProvider: LocationProvider?
    get() {
      config.locationProviders?.let { ls ->
        return if (ls.isEmpty()) null
        else {
          if (providerIndex < ls.size) {
            ls[providerIndex]
          } else {
            null
          }
        }
      }
      return null
    }

  /**
   * Init
   * <br><br>
   * Init with Application Context
   *
   * @param context the application context
   */
  fun init(context: Context) {
    logDebug(t = this, message = "init")
    // Set notification manager
    notificationManager = context.getSystemService(
      Context.NOTIFICATION_SERVICE
    ) as NotificationManager

    // Set the context
    this.context = WeakReference(context)
  }

  // LocationServiceBinder
  override fun setConfig(config: LocationConfig) {
    logDebug(t = this, message = "setConfig")
    this.config = config
  }

  fun onServiceBound(locationService: LocationService) {
    logDebug(t = this, message = "onServiceBound")
    this.locationService = locationService
    if (config.lifecycleManager?.isInForeground() == true || inForeground) {
      pushServiceToForeground()
    }
    serviceBound = true
  }

  // PermissionCallback
  override fun onResult(granted: Boolean) {
    logInfo(t = this, message = "onPermissionRequestComplete granted : $granted")
    if (granted) {
      fireLocationEvent(LocationEvent(t = this, event = LocationEventType.PERMISSION_GRANTED))
      request?.let { startProviderRequest(it, activityRef?.get()) }
    } else {
      fireLocationEvent(LocationEvent(t = this, event = LocationEventType.PERMISSION_DENIED))
      fireLocationEvent(
        LocationEvent(
          t = this,
          event = LocationEventType.REQUEST_FAILED,
          data = Bundle().apply {
            putString("gs_exception", "Do not have permission to request location")
          }
        )
      )
      stopService()
    }
  }

  override fun onProviderAttached(provider: LocationProvider) {
    logDebug(t = this, message = "Provider not supported fallback to next provider")
    requestFromNextProvider()
  }

  // LocationRequestCallback
  override fun onRequestStarted() {
    cancelTimeout()
  }

  override fun onRequestFinished() {
    request?.let { startTimeout(it.type, it.timeoutSeconds) }
  }

  /**
   * StartTimeout
   * <br><br>
   * Start a new timeout
   *
   * @param type location request type. To decide which timeout cycle to use.
   * @param timeoutSeconds seconds till timeout
   */
  private fun startTimeout(type: RequestType, timeoutSeconds: Int) {
    // Create job
    if (type == RequestType.LAST_KNOWN_LOCATION || type == RequestType.CURRENT_LOCATION) {
      ticker(
        // The timeout delay
        delayMillis = 1000L * timeoutSeconds,
        // The first tick is sent immediately
        initialDelayMillis = 0L
      ).let { j ->
        timeoutJob = j
        CoroutineScope(Dispatchers.Main).launch {
          // Consume the immediate first tick
          j.receive()
          // Timeout
          for (tick in j) {
            onRequestTimeout()
            j.cancel()
          }
        }
      }
    }
  }

  /**
   * ReStartTimeout
   * <br><br>
   * Restart a timeout
   *
   * @param type location request type
   * @param timeoutSeconds seconds till timeout
   */
  private fun restartTimeout(type: RequestType, timeoutSeconds: Int) {
    // Cancel job
    cancelTimeout()
    // Create job
    startTimeout(type, timeoutSeconds)
  }

  /**
   * CancelTimeout
   * <br><br>
   * Cancel the timeout
   *
   */
  private fun cancelTimeout() {
    timeoutJob?.cancel()
  }

  /**
   * OnRequestTimeout
   * <br><br>
   * Timeout handler
   *
   */
  private fun onRequestTimeout() {
    logInfo(t = this, message = "onRequestTimeout")
    stopService()
    fireLocationEvent(
      LocationEvent(
        t = this,
        event = LocationEventType.REQUEST_FAILED,
        data = Bundle().apply {
          putString("gs_exception", "Location request timed out")
        }
      )
    )
  }

  /**
   * PushServiceToForeground
   * <br><br>
   * Push the location service to the foreground
   *
   */
  private fun pushServiceToForeground() {
    logDebug(t = this, message = "pushServiceToForeground")
    if (config.lifecycleManager?.isInForeground() == false && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      logAlert(
        t = this,
        message = "Cannot start foreground service whilst app is in the background API 31+"
      )
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        createNotification()?.let {
          locationService?.startForeground(111, it)
          inForeground = false
        }
      }
    }
  }

  /**
   * RemoveServiceFromForeground
   * <br><br>
   * Put the location service in the background (Above api level 26)
   *
   */
  private fun removeServiceFromForeground() {
    logDebug(t = this, message = "removeServiceFromForeground")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      locationService?.stopForeground(true)
    }
  }

  override fun onAppForegrounded() {
    removeServiceFromForeground()
  }

  override fun onAppBackgrounded() {
    if (serviceBound) {
      pushServiceToForeground()
    }
  }

  // LocationManager
  /**
   * RequestLocation
   * <br><br>
   * Request location using current request
   *
   */
  override fun requestLocation() {
    logInfo(t = this, message = "requestLocation")
    // Only request if we have an active request
    request?.let { requestLocation(request = it, activity = activityRef?.get()) }
  }

  /**
   * RequestLocation
   * <br><br>
   * Request location using the provided request
   *
   * @param request the location request to run
   * @param activity the current activity to set
   */
  override fun requestLocation(
    request: LocationRequest2,
    activity: Activity?
  ) {
    logInfo(t = this, message = "requestLocation $request")
    config.lifecycleManager?.addLifecycleCallbacks(this)
    // Set the active request
    setRequest(request)
    // Set activity
    setActivity(activity = activity)
    if (serviceBound.not()) {
      // The service is not bound request the permission and bind
      startService(action = "${LocationService::class.java.name}.action.REQUEST_LOCATION")
    } else {
      // If we have an activity request permission
      // Else this is a background request so there is no need for this
      if (activity != null) {
        // Request location permission
        config.lifecycleManager?.let {
          PermissionRequester.requestPermission(
            activity = activity,
            request = PermissionRequest(
              appLifecycleManager = it,
              permissions = if (request.useFineLocationWhereAvailable
                && PermissionUtils.hasFineLocationPermissionInManifest(activity = activity)
              ) {
                listOf(
                  Manifest.permission.ACCESS_FINE_LOCATION,
                  Manifest.permission.ACCESS_COARSE_LOCATION
                )
              } else {
                listOf(Manifest.permission.ACCESS_COARSE_LOCATION)
              },
              permissionsRational = request.permissionRationalText,
              callback = this
            )
          )
        }
      } else {
        // Start request immediately
        startProviderRequest(request, activity = activity)
      }
    }
  }

  /**
   * StartProviderRequest
   * <br><br>
   * Starts a provider request on demand
   *
   * @param request the location request to run
   * @param activity the current activity to set
   */
  private fun startProviderRequest(request: LocationRequest2, activity: Activity?) {
    // Start the timeout
    restartTimeout(type = request.type, timeoutSeconds = request.timeoutSeconds)
    // Reset the results counter to zero
    requestCount = 0
    currentProvider?.let { provider ->
      provider.addEventListener(this)
      provider.setRequestCallback(this)
      provider.start(request = request, activity = activity)
    }
  }

  /**
   * RequestFromNextProvider
   * <br><br>
   * Attempt to request from the next provider
   *
   */
  private fun requestFromNextProvider() {
    cancelTimeout()
    // Request from the next location provider
    incrementProviderIndex()
    if (currentProvider != null) {
      request?.let { requestLocation(request = it, activity = config.lifecycleManager?.activity) }
    } else {
      logDebug(t = this, message = "No supported providers can be found to complete the request")
      notifyListeners(LocationEvent(t = this, event = LocationEventType.REQUEST_FAILED))
      stopService()
    }
  }

  /**
   * FailRequest
   * <br><br>
   * The request has failed. Stop the service
   *
   */
  private fun failRequest() {
    cancelTimeout()
    stopService()
  }

  /**
   * IncrementProviderIndex
   * <br><br>
   * Increment the location provider index
   *
   */
  private fun incrementProviderIndex() {
    providerIndex++
  }

  /**
   * StartService
   * <br><br>
   * Start the location service
   *
   * @param action the name of the action to start
   */
  private fun startService(action: String) {
    logDebug(t = this, message = "startService")
    context.get()?.let {
      if (config.lifecycleManager?.isInForeground() == false && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        logAlert(
          t = it,
          message = "Cannot start foreground service whilst app is in the background API 31+"
        )
        notifyListeners(LocationEvent(t = it, event = LocationEventType.REQUEST_FAILED))
      } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config.lifecycleManager?.isInForeground() == false) {
          inForeground = true
          logDebug(t = it, message = "Start location service in the foreground")
          it.startForegroundService(
            Intent(it, LocationService::class.java)
          )
        } else {
          it.startService(
            Intent(it, LocationService::class.java)
          )
        }
        val intent = Intent(it, LocationService::class.java).apply {
          this.action = action
        }
        it.bindService(intent, this, Context.BIND_AUTO_CREATE)
      }
    }
  }

  /**
   * StopService
   * <br><br>
   * Stop the location service
   *
   */
  private fun stopService() {
    logDebug(t = this, message = "stopService")
    if (serviceBound) {
      context.get()?.unbindService(this)
      serviceBound = false
    } else {
      logDebug(t = this, message = "Service not bound")
    }
    locationService?.stopSelf()
    locationService = null
    inForeground = false
    config.locationProviders?.forEach { it.stop() }
  }

  /**
   * FireLocationEvent
   * <br><br>
   * Fire a new location event to listeners
   *
   * @param event the location event to notify
   */
  private fun fireLocationEvent(event: LocationEvent) {
    logInfo(t = this, message = "fireLocationEvent $event")
    notifyListeners(event)
    if (event.event == LocationEventType.UPDATED) {
      onResultReceived()
    } else if (event.event == LocationEventType.REQUEST_FAILED) {
      failRequest()
    }
  }

  /**
   * NotifyListeners
   * <br><br>
   * Notify the listeners of a location event
   *
   * @param event the location event
   */
  private fun notifyListeners(event: LocationEvent) {
    // Notify listeners
    for (listener in listeners) {
      listener.onLocationEvent(event)
    }
  }

  // Result handlers
  private fun onResultReceived() {
    // Increment the result counter
    request?.let { req ->
      if (req.type != RequestType.TRACK_LOCATION) {
        requestCount++
        logDebug(t = req, message = "locationRequestResultsReceived $requestCount")
        // When we have received all expected results stop the service
        if (requestCount >= (request?.numberOfRequests ?: 0)) {
          logInfo(t = req, message = "All requests have been processed")
          cancelTimeout()
          stopService()
        } else {
          restartTimeout(type = req.type, timeoutSeconds = req.timeoutSeconds)
        }
      }
    }
  }

  /**
   * SetActivity
   * <br><br>
   * Set the activity
   *
   * @param activity the activity to set
   */
  private fun setActivity(activity: Activity?) {
    activityRef = WeakReference(activity)
  }

  /**
   * SetRequest
   * <br><br>
   * Set the active request
   *
   * @param request the request object
   */
  private fun setRequest(request: LocationRequest2) {
    this.request = request
  }

  /**
   * CreateNotification
   * <br><br>
   * Create a notification for the foreground location service
   *
   */
  fun createNotification(): Notification? {
    return context.get()?.let {
      val appName = it.getString(R.string.app_name)
      val channel = NotificationChannel(
        appName,
        appName, NotificationManager.IMPORTANCE_DEFAULT
      ).apply {
        description = appName
        setSound(null, null)
        setShowBadge(false)
      }
      notificationManager?.createNotificationChannel(channel)
      Notification.Builder(it, appName)
        .setContentTitle(it.getString(R.string.app_name))
        .setContentText(
          request?.notificationMessageText ?: it.getString(R.string.location_request_notification_text)
        )
        .setSmallIcon(R.drawable.location_notification_icon)
        .build()
    }
  }

  /**
   * AddListener
   * <br><br>
   * Add listener to collection if not already present
   *
   * @param listener the listener to add
   */
  override fun addListener(listener: LocationEventListener) {
    if (listeners.contains(listener).not()) {
      listeners.add(listener)
    }
  }

  // Service connection
  override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
    logDebug(t = this, message = "onServiceConnected")
    // Set serviceBound for the app
    serviceBound = true
  }

  override fun onServiceDisconnected(className: ComponentName?) {
    logDebug(t = this, message = "onServiceDisconnected")
    // Set serviceBound for the app
    serviceBound = false
  }

  /**
   * Reset the location manager
   *
   */
  override fun reset() {
    providerIndex = 0
    requestCount = 0
    inForeground = false
    cancelTimeout()
    stopService()
    listeners.clear()
  }

  /**
   * RemoveListener
   * <br><br>
   * Remove listener from collection
   *
   * @param listener the listener to remove
   */
  override fun removeListener(listener: LocationEventListener) {
    listeners.remove(listener)
  }

  /**
   * @see LocationEvent
   */
  override fun onLocationEvent(event: LocationEvent) {
    fireLocationEvent(event)
  }
}
