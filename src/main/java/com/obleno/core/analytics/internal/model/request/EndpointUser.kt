/*
 * Immutable holder for one required user id, serialized as UserId.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndpointUser(
  @Json(name = "UserId") val userId: String
)
