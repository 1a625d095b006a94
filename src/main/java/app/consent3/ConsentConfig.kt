/*
 * Declares the read-only lookups a consent configuration provides: vendors, purposes, special
 * features, language and region names, language codes and language settings.
 */
package app.consent3

import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.SpecialFeature
import com.google.gson.annotations.SerializedName

interface ConsentConfig {
    fun getVendors(): List<Vendor>

    fun getSpecialFeatures(): List<SpecialFeature>

    fun getPurposes(): List<Purpose>

    fun getLanguageNames(): Map<String, String>

    fun getRegionNames(): Map<String, String>

    fun getLanguages(): Languages

    fun getLanguageCodes(): List<String>

    /**
     * Gson fills these fields by their serialized names; the defaults, including English as the
     * default language, apply when the class is built in Kotlin without those arguments.
     */
    data class Languages(
        @SerializedName("available") val available: Set<String> = setOf(),
        @SerializedName("default") val defaultLanguage: String = "en",
        @SerializedName("defaultCountries") val defaultCountries: Map<String, String> = emptyMap(),
        @SerializedName("fallbackCodes") val fallbackCodes: Map<String, String> = emptyMap()
    )
}
