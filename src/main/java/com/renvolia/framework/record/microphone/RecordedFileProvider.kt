/*
 * Content provider that hands out files under the app's data directory as read-only descriptors.
 * openFile looks up the package's data directory through PackageManager, resolves the uri path
 * against it, and uses isWithin to reject paths whose canonical form lands outside that directory
 * before opening the file.
 */
package com.renvolia.framework.record.microphone

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.ParcelFileDescriptor
import provider.ContentProviderBase
import java.io.File
import java.io.FileNotFoundException
import logging.logCritical

class RecordedFileProvider: ContentProviderBase() {
    /**
     * No setup is needed here; returning true reports that creation succeeded.
     */
    override fun onCreate() = true
    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val ctx = context
        var file: File? = null
        if (ctx != null) {
            try {
                val packageManager: PackageManager? = ctx.packageManager
                val packageInfo: PackageInfo? = packageManager?.getPackageInfo(ctx.packageName, 0)
                val appInfo: ApplicationInfo? = packageInfo?.applicationInfo
                val rootPath = if (packageManager != null && packageInfo != null && appInfo != null)
                    appInfo.dataDir
                else null
                // the uri path is resolved against the app's data directory and must stay inside it
                uri.path?.let {
                    val candidate = File(rootPath, it)
                    if (rootPath != null && !isWithin(File(rootPath), candidate)) {
                        throw FileNotFoundException("File not found: $it")
                    }
                    file = candidate
                }
            } catch (e: PackageManager.NameNotFoundException) {
                logCritical(ctx, e, "Error Package name not found ")
            }
        }
        // The mode argument is not consulted; the file is opened with MODE_READ_ONLY.
        val pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        return pfd
    }

    /**
     * Walks up from the target's canonical path, comparing each ancestor with the base's canonical
     * path; a target equal to the base counts as within. Example: base /d/app and target
     * /d/app/a/../../b canonicalize to /d/app and /d/b, whose ancestors /d and / never match, so
     * the result is false.
     */
    private fun isWithin(base: File, target: File): Boolean {
        val basePath = base.canonicalFile
        var current: File? = target.canonicalFile
        while (current != null) {
            if (current == basePath) return true
            current = current.parentFile
        }
        return false
    }
}
