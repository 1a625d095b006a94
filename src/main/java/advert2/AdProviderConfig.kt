/*
 * Open configuration base class whose companion object declares nothing.
 */
package advert2

open class AdProviderConfig {
    companion object {

    }
}
