/*
 * Open, empty base class for provider configuration types.
 */
package app.location3

open class LocationProviderConfig {
    companion object {

    }
}
