package app.network2

/**
 * NetworkType
 * Helps define the type of network we are on
 */
enum class NetworkType {
    /**
     * UNKNOWN covers any network not matched by the three listed kinds.
     */
    UNKNOWN, WIFI, ETHERNET, CELLULAR
}
