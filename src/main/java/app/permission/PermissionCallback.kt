/*
 * Receives whether a requested set of permissions was granted.
 */
package app.permission

interface PermissionCallback {
    fun onResult(granted: Boolean)
}
