/*
 * Kinds of location request: last known, current, or tracking.
 */
package app.location3

enum class RequestType { LAST_KNOWN_LOCATION, CURRENT_LOCATION, TRACK_LOCATION }
