/*
 * Bundles the lifecycle host, permission names, optional rationale and optional result callback
 * for one request; toString prints it as AIMPermissionRequest.
 */
package app.permission

import lifecycle.LifecycleHost

data class PermissionRequest(
    val appLifecycleManager: LifecycleHost,
    val permissions: List<String>,
    val permissionsRational: DownloadRationale?,
    val callback: PermissionCallback?
) {
    override fun toString(): String =
        "AIMPermissionRequest(appLifecycleManager=$appLifecycleManager, permissions=$permissions, permissionsRational=$permissionsRational, callback=$callback)"
}
