/*
 * Holds one vendor record as Gson reads it from JSON. Each property is bound to its JSON key
 * through SerializedName, so a Kotlin name can differ from its key; for example, the JSON key
 * policyUrl fills privacyPolicyUrl.
 */
package app.consent3

import com.google.gson.annotations.SerializedName
import io.didomi.sdk.models.VendorNamespaces

/**
 * Every property is nullable and defaults to null, so any key may be missing. purposes and
 * legIntPurposes also accept the keys purposeIds and legIntPurposeIds. essentialPurposeIds is
 * marked Transient, so Gson skips it and it never comes from the JSON.
 */
data class InternalVendor(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("iabId")
    val iabId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("policyUrl")
    val privacyPolicyUrl: String? = null,
    @SerializedName("namespace")
    val namespace: String? = null,
    @SerializedName("namespaces")
    val namespaces: VendorNamespaces? = null,
    @SerializedName(value = "purposes", alternate = ["purposeIds"])
    val purposeIds: List<String>? = null,
    @SerializedName("flexiblePurposes")
    val flexiblePurposeIds: List<String>? = null,
    @SerializedName("specialPurposes")
    val specialPurposeIds: List<String>? = null,
    @SerializedName(value = "legIntPurposes", alternate = ["legIntPurposeIds"])
    val legIntPurposeIds: List<String>? = null,
    @SerializedName("features")
    val featureIds: List<String>? = null,
    @SerializedName("specialFeatures")
    val specialFeatureIds: List<String>? = null,
    @SerializedName("cookieMaxAgeSeconds")
    val cookieMaxAgeSeconds: Long? = null,
    @SerializedName("usesNonCookieAccess")
    val usesNonCookieAccess: Boolean? = null,
    @SerializedName("deviceStorageDisclosureUrl")
    val deviceStorageDisclosureUrl: String? = null,
    @Transient
    val essentialPurposeIds: List<String>? = null
)
