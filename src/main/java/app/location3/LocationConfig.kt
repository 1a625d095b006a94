/*
 * Open, empty base class for location configuration types.
 */
package app.location3

open class LocationConfig {
    companion object {

    }
}
