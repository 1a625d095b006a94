package mapmarkers

/** A place shown on a map: where it is, its title and the name of its icon. */
interface MapMarker {
    fun getLatitude(): Double
    fun getLongitude(): Double
    fun getIconName(): String?
    fun getTitle(): String?
}
