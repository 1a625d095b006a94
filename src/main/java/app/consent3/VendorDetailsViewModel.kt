/*
 * Builds the text, labels, icons and toggle actions for a screen showing one selected vendor's
 * details. Nearly every vendor-specific getter reads the inherited `selectedVendorData` and gives
 * null, an empty string or null icon when no `Vendor` is selected. Toggle setters update the
 * inherited consent or legitimate-interest state and then refresh or notify. Purpose lists are
 * turned into sorted, formatted blocks through one shared builder.
 */
package app.consent3

import android.graphics.Bitmap
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType
import io.didomi.sdk.view.mobile.DidomiToggle
import java.util.Collections

class VendorDetailsViewModel(
    apiEventsRepository: NetworkInfo,
    private val configurationRepository: AppConfig,
    eventsRepository: UserSession,
    private val languagesHelper: Environment2,
    private val userChoicesInfoProvider: Database,
    private val vendorRepository: VendorPurposeStore
) : Presenter(
    apiEventsRepository,
    configurationRepository,
    eventsRepository,
    languagesHelper,
    userChoicesInfoProvider,
    vendorRepository
) {
    /**
     * Recomputed on every read, so it follows the current selection; gives "" when nothing is
     * selected or the vendor has no privacy policy URL.
     */
    private val privacyPolicyDescription: String get() {
        val privacyPolicyUrl =
            (selectedVendorData.value as? Vendor)?.privacyPolicyUrl ?: return ""

        return languagesHelper.getText(
            id = "external_link_description",
            params = mapOf("{url}" to privacyPolicyUrl)
        )
    }

    /**
     * Uses the same text id as `privacyPolicyDescription` but with a fixed URL, so it is resolved
     * once and cached.
     */
    private val externalLinkDescription: String by lazy {
        languagesHelper.getText(
            id = "external_link_description",
            params = mapOf("{url}" to "https://iabtcf.com")
        )
    }

    /**
     * Plain state fields that this class never reads; callers store and restore them.
     */
    var expanded: Boolean = false
    var savedPosition: Int = 0
    var savedOffset: Int = 0

    /**
     * The state is set first and the same value is then passed to `notifyConsentChanged`.
     */
    fun setConsentToggle(enabled: Boolean) {
        val state = if (enabled) DidomiToggle.b_2.ENABLED else DidomiToggle.b_2.DISABLED
        setConsentState(state)
        notifyConsentChanged(state)
    }

    fun setLegIntToggle(enabled: Boolean) {
        if (enabled) setLegIntState(DidomiToggle.b_2.ENABLED) else setLegIntState(DidomiToggle.b_2.DISABLED)
        refreshState()
    }

    /**
     * The mapping is inverted: turning the objection on (true) sets legitimate interest to
     * DISABLED, and turning it off sets it to ENABLED.
     */
    fun setObjectToLegIntToggle(enabled: Boolean) {
        if (enabled) setObjectToLegIntState(DidomiToggle.b_2.DISABLED) else setObjectToLegIntState(DidomiToggle.b_2.ENABLED)
        refreshState()
    }

    /**
     * Null when no `Vendor` is selected or `legIntPurposes` returns null; otherwise the purposes
     * are joined as bullet points.
     */
    fun getLegIntDescription(): String? {
        return (selectedVendorData.value as? Vendor)?.let {
            val purposes: List<Purpose>? = legIntPurposes(it)
            purposes?.let { joinWithBulletPoints(languagesHelper, it) }
        }
    }

    fun getConsentDescription(): String? {
        return (selectedVendorData.value as? Vendor)?.let {
            val purposes: List<Purpose>? = consentPurposes(it)
            purposes?.let { joinWithBulletPoints(languagesHelper, it) }
        }
    }

    /**
     * Draws on the vendor's features from the repository rather than the purposes, joined the same
     * way as the other descriptions.
     */
    fun getAdditionalPurposesDescription(): String? {
        return (selectedVendorData.value as? Vendor)?.let {
            val purposes: Set<ConsentEntity>? = vendorRepository.getVendorFeatures(it)
            purposes?.let { joinWithBulletPoints(languagesHelper, it) }
        }
    }

    fun getVendorPrivacyPolicyUrl(): String? {
        return (selectedVendorData.value as? Vendor)?.let { vendorPrivacyPolicyUrl(it) }
    }

    fun getPrivacyPolicyButtonTitle(vendor: Vendor): String = languagesHelper.getText(
        id = "vendor_privacy_policy_button_title",
        params = mapOf("{vendorName}" to vendor.name)
    )

    fun getBulkActionSectionTitle(): String = languagesHelper.getText(
        "bulk_action_section_title",
        VeltaRioTrackItemBindingBase.UPPER_CASE
    )

    fun getSettingsLabel(): String =
        languagesHelper.getText("settings", VeltaRioTrackItemBindingBase.UPPER_CASE)

    fun getConsentLabel(): String = languagesHelper.getText("consent")

    fun getConsentOffLabel(): String = languagesHelper.getText("consent_off")

    fun getConsentOnLabel(): String = languagesHelper.getText("consent_on")

    fun getExternalLinkDescription(): String = externalLinkDescription

    fun getIabTransparencyButtonTitle(): String =
        languagesHelper.getText("vendor_iab_transparency_button_title")

    fun getObjectToLegitimateInterest(): String =
        languagesHelper.getText("object_to_legitimate_interest")

    fun getObjectToLegIntOffLabel(): String =
        languagesHelper.getText("object_to_legitimate_interest_status_off")

    fun getObjectToLegIntOnLabel(): String =
        languagesHelper.getText("object_to_legitimate_interest_status_on")

    fun getPurposesOffLabel(): String = languagesHelper.getText("purposes_off")

    fun getPurposesOnLabel(): String = languagesHelper.getText("purposes_on")

    fun getPrivacyPolicyDescription(): String = privacyPolicyDescription

    fun getPrivacyPolicyScreenTitle(): String = languagesHelper.getText(
        "vendor_privacy_policy_screen_title",
        VeltaRioTrackItemBindingBase.UPPER_CASE
    )

    fun getReadMoreLabel(): String = languagesHelper.getText("read_more")

    fun getOurPartnersHeader(): String =
        languagesHelper.getText("our_partners_title", VeltaRioTrackItemBindingBase.UPPER_CASE)

    /**
     * Setting null makes every selection-based getter fall back to its empty or null result.
     */
    fun clearSelectedVendor() {
        selectedVendorData.value = null
    }

    /**
     * Every branch gives the label uppercased with the helper's locale; CONSENT reaches the shared
     * return at the end, while the others return early.
     */
    fun getUpperCaseLegalLabel(legalType: TVVendorLegalType): String {
        val label = when (legalType) {
            TVVendorLegalType.CONSENT -> purposeLabels().consent
            TVVendorLegalType.LEGINT -> return purposeLabels().legInt.uppercase(languagesHelper.getLocale())
            TVVendorLegalType.ADDITIONAL -> return purposeLabels().additional.uppercase(languagesHelper.getLocale())
            TVVendorLegalType.REQUIRED -> return purposeLabels().required.uppercase(languagesHelper.getLocale())
        }

        return label.uppercase(languagesHelper.getLocale())
    }

    /**
     * Null when no vendor is selected or its privacy policy URL is null; otherwise the icon is
     * loaded from that URL at the given size.
     */
    fun getPrivacyPolicyIcon(size: Int): Bitmap? {
        return (selectedVendorData.value as? Vendor)?.privacyPolicyUrl?.let {
            IconLoader.loadIcon(it, size)
        }
    }

    fun getIabTcfIcon(size: Int): Bitmap? {
        return IconLoader.loadIcon("https://iabtcf.com", size)
    }

    /**
     * Each branch gives "" when the selection is missing or its purpose collection is null or
     * empty.
     */
    fun getVendorPurposesText(legalType: TVVendorLegalType): String {
        return when (legalType) {
            TVVendorLegalType.CONSENT -> getConsentPurposesText()
            TVVendorLegalType.LEGINT -> getLegIntPurposesText()
            TVVendorLegalType.ADDITIONAL -> getAdditionalPurposesText()
            TVVendorLegalType.REQUIRED -> getRequiredPurposesText()
        }
    }

    /**
     * The feature set is copied to a list with `toList` so it can be sorted by
     * `buildPurposesText`.
     */
    private fun getAdditionalPurposesText(): String {
        val purposes = (selectedVendorData.value as? Vendor)?.let {
            vendorRepository.getVendorFeatures(it)
        }
        if (purposes.isNullOrEmpty()) return ""

        return buildPurposesText(purposes.toList())
    }

    /**
     * The list from `consentPurposes` is passed as is, without the `toList` copy used for sets, so
     * the sort works on that list itself.
     */
    private fun getConsentPurposesText(): String {
        val purposes = (selectedVendorData.value as? Vendor)?.let {
            consentPurposes(it)
        }
        if (purposes.isNullOrEmpty()) return ""

        return buildPurposesText(purposes)
    }

    private fun getRequiredPurposesText(): String {
        val purposes = (selectedVendorData.value as? Vendor)?.let {
            vendorRepository.getEssentialPurposes(it)
        }
        if (purposes.isNullOrEmpty()) return ""

        return buildPurposesText(purposes.toList())
    }

    private fun getLegIntPurposesText(): String {
        val purposes = (selectedVendorData.value as? Vendor)?.let {
            legIntPurposes(it)
        }
        if (purposes.isNullOrEmpty()) return ""

        return buildPurposesText(purposes)
    }

    /**
     * Each purpose adds "\n", its uppercased name, "\n\n", its legal description and "\n". With
     * two purposes A and B sorted by name, the result is "\nA\n\ndescA\n\nB\n\ndescB\n".
     */
    private fun buildPurposesText(purposes: List<ConsentEntity>): String {
        val sb = StringBuilder()
        // Sorts the given list in place by name
        Collections.sort(purposes, PurposeNameComparator(languagesHelper))
        purposes.forEach { purpose ->
            sb.append("\n")
                .append(languagesHelper.formatText(purpose.name, VeltaRioTrackItemBindingBase.UPPER_CASE))
                .append("\n\n")
                .append(languagesHelper.formatText(purpose.descriptionLegal))
                .append("\n")
        }

        return sb.toString()
    }

    /**
     * The label from the theme texts is passed to `getTextWithFallback`, with
     * "bulk_action_on_vendors" as the fallback key.
     */
    fun getBulkActionLabel(): String {
        val bulkActionLabel: String = configurationRepository.getUiConfig().getTheme().getTexts().getBulkActionLabel()
        return languagesHelper.getTextWithFallback(bulkActionLabel, "bulk_action_on_vendors")
    }

    fun getOurPartnersTitle(): String {
        val ourPartnersTitle: String = configurationRepository.getUiConfig().getTheme().getTexts().getOurPartnersTitle()
        return languagesHelper.getTextWithFallback(ourPartnersTitle, "our_partners_title")
    }

    /**
     * Both conditions must hold: for consent and for legitimate interest, the vendor is either in
     * the user's list or has no such purposes. For example, a vendor with consent purposes that is
     * missing from `getConsentVendors` is not visible, whatever its legitimate-interest state.
     */
    fun isVendorVisible(vendor: Vendor): Boolean {
        return (userChoicesInfoProvider.getConsentVendors().contains(vendor) || !hasConsentPurposes(vendor))
                && (userChoicesInfoProvider.getLegIntVendors().contains(vendor) || !hasLegIntPurposes(vendor))
    }

    companion object {
    }
}
