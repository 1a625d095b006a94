package com.renvolia.framework.gson

/**
 * A class read by Gson that finishes itself once all its fields are set ([PostProcessingEnabler] calls it).
 */
interface GsonPostProcessable {
    fun gsonPostProcess()
}
