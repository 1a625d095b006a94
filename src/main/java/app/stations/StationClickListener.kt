/*
 * Receives the station that StationSwitcherAdapter reports as selected.
 */
package app.stations

import com.renvolia.templateapp.core.startup.Startup

interface StationClickListener {
    fun onStationClick(stationItem: Startup.Station)
}
