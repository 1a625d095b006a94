package mapmarkers

/** Told by a map view when its map is ready to show markers. */
interface MapEventListener {
    fun onEvent()
}
