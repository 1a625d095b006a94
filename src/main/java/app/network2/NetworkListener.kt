/*
 * Callback contract for network type changes, with a release hook.
 */
package app.network2

interface NetworkListener {
    fun onNetworkTypeChanged(type: NetworkType)
    fun release()
}
