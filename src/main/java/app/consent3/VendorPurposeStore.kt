/*
 * Builds the purposes, vendors, special purposes and features of a consent configuration once, in
 * the constructor, from AppConfig. Later calls are lookups over that state, plus two mutators. The
 * build order matters: the purpose map comes first, then vendors that reference it, then the
 * vendor set. Custom vendor summaries are taken before the vendor set is narrowed. Purposes,
 * special purposes and features are then derived from the narrowed vendors, and names and
 * translations come last. markEssential and applyCustomPurposes change the stored Purpose and
 * Vendor objects in place, so every caller holding them sees the change.
 */
package app.consent3

import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.Feature
import io.didomi.sdk.models.SpecialPurpose

class VendorPurposeStore(
    private val configRepo: AppConfig,
    private val languageHelper: Environment2,
    private val purposeTranslationsRepo: PurposesTranslationsRepository,
) {
    /**
     * Built from every active vendor and never narrowed by VendorChecks.isIncluded, so it can hold
     * vendors that are absent from vendors.
     */
    private var vendorsById: Map<String, Vendor>
    /**
     * Reassigned once during init; after that it holds only vendors that pass
     * VendorChecks.isIncluded.
     */
    private var vendors: Set<Vendor>
    private val customVendors: List<VendorSummary>
    /**
     * Holds special features as well as ordinary purposes; special features are told apart by
     * isSpecialFeature.
     */
    private var purposesById: Map<String, Purpose>
    private var purposes: Set<Purpose>
    private val specialPurposes: Set<SpecialPurpose>
    private val features: Set<Feature>

    init {
        purposesById = PurposeFactory.createPurposesById(
            purposes = configRepo.purposesConfig.purposes,
            customPurposes = configRepo.remoteConfig.sdkConfig.customPurposes,
            languageHelper = languageHelper
        )

        // Custom purposes are merged in only when customEnabled is set; otherwise the map holds
        // only what PurposeFactory built.
        if (configRepo.customEnabled) {
            purposesById = PurposeMerger.merge(
                defaultPurposes = purposesById,
                customPurposes = configRepo.purposesConfig.customPurposes
            )
        }

        val activeVendors = VendorFilter.filterVendors(configRepo.remoteConfig.sdkConfig.vendorFilter)

        vendorsById = PurposeFactory.createVendorsById(
            purposesById = purposesById,
            vendorsConfig = configRepo.vendorsConfig.vendorMap.values,
            purposeOverrides = configRepo.purposesConfig.overrides,
            activeVendors = activeVendors
        )
        vendors = PurposeFactory.createVendors(
            vendorsById = vendorsById,
            purposeIds = configRepo.remoteConfig.sdkConfig.vendorFilter.purposeIds,
            legIntPurposeIds = configRepo.remoteConfig.sdkConfig.vendorFilter.legIntPurposeIds,
            activeVendors = activeVendors
        )

        // Built from the vendor set before the isIncluded filter below. The summaries can
        // therefore cover vendors that getVendors will not return.
        customVendors = if (configRepo.customEnabled) {
            PurposeFactory.createVendorSummaries(
                purposeIds = configRepo.remoteConfig.sdkConfig.vendorFilter.purposeIds.ids,
                vendorsConfig = configRepo.vendorsConfig,
                purposesById = purposesById,
                vendors = vendors
            )
        } else {
            emptyList()
        }

        vendors = vendors.filter { VendorChecks.isIncluded(it) }.toSet()
        // Purposes, special purposes and features are all derived from the already narrowed vendor
        // set.
        purposes = PurposeFactory.createPurposes(
            configRepo = configRepo,
            purposesById = purposesById,
            vendors = vendors
        )
        specialPurposes = PurposeFactory.createSpecialPurposes(
            configRepo = configRepo,
            vendors = vendors
        )
        features = PurposeFactory.createFeatures(
            configRepo = configRepo,
            vendors = vendors
        )

        // Runs last because it writes names into the Purpose objects created above.
        applyCustomPurposes()
    }

    private fun applyTranslations() {
        // Without a bundle nothing is translated, and the names set by applyCustomPurposes stay.
        val translationsBundle = purposeTranslationsRepo.getBundle() ?: return

        // The filter guarantees a non-empty iabId, which is why the cast below holds.
        purposesById.values
            .filter { !it.iabId.isNullOrEmpty() }
            .forEach { purpose ->
                val iabId = purpose.iabId as String
                // A purpose and a special feature can share an IAB id, so each kind is looked up
                // in its own table. For example, IAB id "1" may be purpose 1 or special feature 1.
                val translation = if (purpose.isSpecialFeature) {
                    translationsBundle.getSpecialFeatureTranslations()[iabId]
                } else {
                    translationsBundle.getPurposeTranslations()[iabId]
                }

                translation?.let { TranslationApplier.applyTo(purpose, it) }
            }

        // Apply features and special purposes translations
        TranslationApplier.applyAllTo(features, translationsBundle.getFeatureTranslations())
        TranslationApplier.applyAllTo(specialPurposes, translationsBundle.getSpecialPurposeTranslations())
    }

    /**
     * Public and repeatable; each call sets the custom names again and then reapplies the
     * translations.
     */
    fun applyCustomPurposes() {
        configRepo.remoteConfig.sdkConfig.customPurposes.forEach { customPurpose ->
            val (id, name, description) = customPurpose
            // Custom purposes whose id is not in the map are skipped.
            val purpose = purposesById[id] ?: return@forEach
            purpose.name = languageHelper.translate(name)
            purpose.description = languageHelper.translate(description)
        }
        // Runs after the custom names, so for a purpose that has both, what TranslationApplier
        // writes is applied last.
        applyTranslations()
    }

    // Moves each purpose from the vendors' consent and legitimate interest lists to their essential list
    fun markEssential(essentialPurposes: Set<Purpose>) {
        // isEssential is set even if no vendor lists the purpose. That flag is presumably what the
        // NotEssential getters read.
        essentialPurposes.forEach { purpose ->
            purpose.isEssential = true
            val purposeId = purpose.id

            vendors.forEach { vendor ->
                val hasConsent = vendor.purposeIds.remove(purposeId)
                // Both removals are separate statements, so an id in both lists leaves both. For
                // example, purposeIds [p1, p2] and legInt [p1] become [p2] and [], with essential
                // [p1].
                val hasLegInt = vendor.legIntPurposeIds.remove(purposeId)

                if (hasConsent || hasLegInt) {
                    vendor.essentialPurposeIds.add(purposeId)
                }
            }
        }
    }

    fun getCustomVendors(): List<VendorSummary> = customVendors

    fun getPurposes(): Set<Purpose> = purposes

    fun getConsentNotEssentialPurposes(): Set<Purpose> {
        return purposes
            .filter { it.isConsentNotEssential }
            .toSet()
    }

    fun getLegIntNotEssentialPurposes(): Set<Purpose> {
        return purposes
            .filter { it.isLegitimateInterestNotEssential }
            .toSet()
    }

    fun getVendors(): Set<Vendor> = vendors
    fun getVendorIds(): Set<String> {
        return vendors.map { it.id }.toSet()
    }

    /**
     * Looks up through vendorsById, so unknown ids are dropped, while vendors excluded by
     * isIncluded can still be returned.
     */
    fun getVendorsByIds(ids: Set<String>): Set<Vendor> {
        return ids.mapNotNull { getVendorById(it) }.toSet()
    }

    fun getVendorIdsWithPurposes(): Set<String> =
        getVendorsWithPurposes().map { it.id }.toSet()

    fun getVendorIdsWithLegInt(): Set<String> =
        getVendorsWithLegInt().map { it.id }.toSet()

    fun getVendorIdsRequiringConsent(): Set<String> =
        vendors.filter { VendorChecks.requiresConsent(it) }
            .map { it.id }.toSet()

    fun getVendorIdsRequiringLegInt(): Set<String> =
        vendors.filter { VendorChecks.requiresLegInt(it) }
            .map { it.id }.toSet()

    fun getSpecialPurposesAndFeatures(): Set<ConsentEntity> =
        specialPurposes + features

    fun getVendorsWithPurposes(): Set<Vendor> =
        vendors.filter { it.purposeIds.isNotEmpty() }.toSet()

    fun getVendorsWithLegInt(): Set<Vendor> =
        vendors.filter { it.legIntPurposeIds.isNotEmpty() }.toSet()

    fun getVendorById(id: String): Vendor? =
        VendorChecks.findVendor(vendorsById, id)

    fun getVendorsMap(): Map<String, Vendor> = vendorsById

    /**
     * Linear scan of the features set.
     */
    fun getFeatureById(id: String): Feature? =
        features.firstOrNull { it.id == id }

    fun getSpecialPurposeById(id: String): SpecialPurpose? =
        specialPurposes.firstOrNull { it.id == id }

    fun getPurposeById(id: String): Purpose? =
        purposesById[id]

    /**
     * Special features are matched by IAB id among the purposes, while features and special
     * purposes are matched by id. Ids that match nothing are dropped.
     */
    fun getVendorFeatures(vendor: Vendor): Set<ConsentEntity> {
        val basicFeatures = vendor.featureIds
            .mapNotNull { getFeatureById(it) }
            .toSet()

        val specialFeatures = vendor.specialFeatureIds
            .mapNotNull { findSpecialFeatureByIabId(it) }
            .toSet()

        val specialPurposes = vendor.specialPurposeIds
            .mapNotNull { getSpecialPurposeById(it) }
            .toSet()

        return basicFeatures + specialFeatures + specialPurposes
    }

    private fun findSpecialFeatureByIabId(iabId: String): Purpose? =
        purposesById.values
            .firstOrNull { it.isSpecialFeature && it.iabId == iabId }

    /**
     * Special features are excluded, so an IAB id shared with a special feature resolves to the
     * ordinary purpose.
     */
    fun getPurposeByIabId(iabId: String): Purpose? =
        purposesById.values
            .filter { !it.isSpecialFeature }
            .firstOrNull { it.iabId == iabId }

    fun getPurposesByIds(ids: Set<String>): Set<Purpose> {
        return ids.mapNotNull { getPurposeById(it) }.toSet()
    }

    /**
     * Covers only the derived purposes set, not every entry in purposesById.
     */
    fun getPurposeIds2(): Set<String> =
        purposes.map { it.id }.toSet()

    /**
     * Empty until markEssential has moved purposes into the vendor's essential list.
     */
    fun getEssentialPurposes(vendor: Vendor): Set<Purpose> {
        return vendor.essentialPurposeIds
            .mapNotNull { getPurposeById(it) }
            .toSet()
    }
}
