/*
 * Joins station grid click callbacks with receipt of a Disposable for cleanup.
 */
package app.home.sections

import app.listener.DisposableListener
import app.stations.grid.StationListAdapter

interface StationsListener :
    StationListAdapter.OnStationClickListener, DisposableListener
