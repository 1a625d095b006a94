package com.renvolia.framework.base.resource

import app.R

/**
 * Describes a copy of a feed bundled with the app (an entry of the bundled resource map):
 * the raw resource holding it and the Last-Modified / ETag the feed server gave that copy
 */
class AIMBundledResourceDescriptor {
    var resource: String? = null
    var lastModified: String? = null
    var etag: String? = null

    /** The id of the raw resource holding the copy, or -1 */
    val resId: Int
        get() = resource?.let { name ->
            try { R.raw::class.java.getField(name).getInt(null) } catch (e: ReflectiveOperationException) { -1 }
        } ?: -1
}
