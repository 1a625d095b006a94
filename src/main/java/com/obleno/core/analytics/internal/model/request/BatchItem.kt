/*
 * Request model that wraps a String-keyed map of EventsBatch under the single JSON field
 * "BatchItem".
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BatchItem(
    @Json(name = "BatchItem")      val eventsBatchMap: Map<String, EventsBatch>
)
