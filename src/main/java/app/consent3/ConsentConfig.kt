package app.consent3

import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.SpecialFeature
import rc.c_2

interface ConsentConfig {
    fun getVendors(): List<Vendor>

    fun getSpecialFeatures(): List<SpecialFeature>

    fun getPurposes(): List<Purpose>

    fun getLanguageNames(): Map<String, String>

    fun getRegionNames(): Map<String, String>

    fun getLanguages(): Languages

    fun getLanguageCodes(): List<String>

    data class Languages(
        @c_2("available") val available: Set<String> = setOf(),
        @c_2("default") val defaultLanguage: String = "en",
        @c_2("defaultCountries") val defaultCountries: Map<String, String> = emptyMap(),
        @c_2("fallbackCodes") val fallbackCodes: Map<String, String> = emptyMap()
    )
}
