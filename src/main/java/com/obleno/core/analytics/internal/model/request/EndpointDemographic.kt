/*
 * Device and app details for an endpoint, each defaulting to values read from the running device
 * when the object is constructed.
 */
package com.obleno.core.analytics.internal.model.request

import android.content.pm.PackageManager
import android.os.Build
import java.util.TimeZone
import m2.ContextHolder
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class EndpointDemographic (
    @Json(name = "Make")           val make: String?             = Build.MANUFACTURER,
    @Json(name = "Model")          val model: String?            = Build.MODEL,
    @Json(name = "ModelVersion")   val modelVersion: String?     = Build.PRODUCT,
    @Json(name = "Timezone")       val timeZone: String?         = TimeZone.getDefault().id,
    @Json(name = "AppVersion")
    val appVersion: String?       = ContextHolder.applicationContext?.let { context ->
        try {
            // Null when no application context is held or the package lookup throws, for example
            // with NameNotFoundException.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
            packageInfo.versionName
        } catch (e: Exception) {
            null
        }
    },
    @Json(name = "Platform")       val platform: String?         = "Android",
    @Json(name = "PlatformVersion")val platformVersion: String?  = Build.VERSION.SDK_INT.toString()
)
