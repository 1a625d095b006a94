package stationselection

/**
 * The host of the default station page: told while a chosen station is being set, so it can show it is busy.
 */
interface DefaultStationSelectionListener {
    fun setDefaultStationEnabled(enabled: Boolean)
}
