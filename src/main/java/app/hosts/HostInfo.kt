/*
 * Holds one chosen host name and its timeout, which keep fixed defaults until a caller overwrites
 * them.
 */
package app.hosts

/**
 * Structure for describing a host.
 */
class HostInfo {
    var host: String = defaultHost
    var timeout: Int = defaultTimeout

    companion object {
        private const val defaultHost = "apps1.hostpool.example"
        private const val defaultTimeout = 30
    }
}
