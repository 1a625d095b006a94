package com.obleno.core.analytics.internal.model.request

import md.Json
import md.JsonClass

@JsonClass(generateAdapter = true)
internal data class BatchItem(
    @Json(name = "BatchItem")      val eventsBatchMap: Map<String, EventsBatch>
)
