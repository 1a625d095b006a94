/*
 * Holds preformatted device facts and renders them as eight labelled lines for the report, one
 * field per line in declaration order.
 */
package reports

/**
 * The device lines of a debug report.
 */
data class DeviceInfo(
    val manufacturer: String,
    val brand: String,
    val model: String,
    val sdk: String,
    val resolution: String,
    val screenSize: String,
    val density: String,
    val memory: String,
) {
    override fun toString(): String =
        "Manufacturer: $manufacturer\nBrand: $brand\nModel: $model\nAndroid SDK: $sdk\n" +
            "Resolution: $resolution\nScreen size: $screenSize\nDensity: $density\nMax memory: $memory"
}
