/*
 * Bundles the provider, placement type, sizes and a mutable metadata map for one ad view.
 */
package advert2

class AdViewConfig(
    val advertProvider: AdProvider,
    val advertType: AdPlacementType,
    val advertSizes: List<AdSize> = listOf(),
    val metadata: HashMap<String, Any?> = hashMapOf()

) {

    /**
     * advertProvider is left out of the printed text.
     */
    override fun toString(): String {
        return "AIMAdViewConfig(" +
               "advertType=$advertType, " +
               "advertSizes=$advertSizes, " +
               "metadata=$metadata" +
               ")"
    }

}
