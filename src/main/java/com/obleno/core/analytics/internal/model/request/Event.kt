/*
 * Describes one analytics event in the JSON shape Moshi uses, with each key named by its @Json
 * annotation. EventType and Timestamp are required, and every other field defaults to null.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter tells Moshi to use the generated EventJsonAdapter instead of reflection.
 */
@JsonClass(generateAdapter = true)
internal data class Event(
    @Json(name = "EventType")
    val eventType: String,
    @Json(name = "Attributes")
    val attributes: Map<String, Any?>? = null,
    @Json(name = "Metrics")
    val metrics: Map<String, Any?>? = null,
    @Json(name = "Timestamp")
    val timestamp: String,
    @Json(name = "ClientSdkVersion")
    val clientSdkVersion: String? = null,
    @Json(name = "AppPackageName")
    val appPackageName: String? = null,
    @Json(name = "AppTitle")
    val appTitle: String? = null,
    @Json(name = "AppVersionCode")
    val appVersionCode: String? = null,
    @Json(name = "SdkName")
    val sdkName: String? = null,
    @Json(name = "Session")
    val session: Session? = null,
)
