package app.station

import android.widget.Toast
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.controller.TemplateAppController
import app.ids.AppBootstrap.AppComponents
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup

/**
 * Singleton responsible for saving and fetching a custom
 * station set by the user
 */
object StationPrefs {

    /**
     * The saved station id resolved to a station. It is null when no id is saved.
     */
    private val station = MutableLiveData<Startup.Station>()
    private var appInstance: AppComponents? = null

    /**
     * Must run before other calls. Until then loadCustomStation() returns null and saves are not
     * persisted.
     */
    fun init(
        appInstance: AppComponents
    ) {
        this.appInstance = appInstance

        station.value = loadCustomStation()?.let {
            TemplateAppController.getStationById(it)
        }
    }

    fun getStation(): Startup.Station? = station.value

    /**
     * Fetches the custom station id from
     * the shared preferences
     * @return the id (or null if one can't be found)
     */
    fun loadCustomStation(): String? {
        return appInstance?.preferences?.getString("default_custom_station", null)
    }

    /**
     * Observes updates to the active station
     * @param observer new station observer
     */
    fun observeStation(observer: Observer<in Startup.Station>) {
        // observeForever is not tied to a lifecycle, so every observer must be removed with
        // removeStationObserver.
        station.observeForever(observer)
    }

    /**
     * Removes a station observer from the singleton class
     * @param observer the station observer to remove
     */
    fun removeStationObserver(observer: Observer<in Startup.Station>) {
        station.removeObserver(observer)
    }

    /**
     * Saves the custom station data based on the station's id
     * @param stationId the string ID of the station
     */
    fun saveCustomStation(stationId: String?) {
        // Update the station status
        station.value = stationId?.let {
            // LiveData.value must be set on the main thread. A null id clears the active station.
            TemplateAppController.getStationById(it)
        }

        // Persist to shared preferences
        appInstance?.preferences?.edit {
            // SharedPreferences treats a null string as a removal, so hasCustomStation() becomes
            // false again.
            putString(
                "default_custom_station",
                stationId
            )
        }

        // The confirmation toast is shown on every save, including when the id is cleared.
        Toast.makeText(appInstance?.context, LanguagesFeedRepo.getStrings()?.default_station_set, Toast.LENGTH_SHORT).show()
    }


    fun reset() {
    }

    /**
     * @return true if a default station can be selected and no custom station has been saved yet.
     */
    fun needsStationChoice(): Boolean {
        // True only when default selection is allowed and no station id has been saved yet.
        return TemplateAppController.canSelectDefaultStation()
                && !hasCustomStation()
    }




    /**
     * @return true if a custom station id exists in shared preferences and false otherwise.
     */
    private fun hasCustomStation(): Boolean = loadCustomStation() != null

}
