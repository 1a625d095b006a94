/*
 * Row data for one purpose in a list. Only state and accessibilityAnnounceState are var, so a
 * changed toggle state and announce flag update the item without copying it.
 */
package app.consent3

import io.didomi.sdk.view.mobile.DidomiToggle

internal data class PurposeDisplayItem(
    override val id: Long,
    override val type: PurposeType.Category,
    val dataId: String,
    val iconId: Int,
    val label: String,
    val labelEssential: String,
    val isEssential: Boolean,
    val hasTwoStates: Boolean,
    val accessibilityActionDescription: String,
    var state: DidomiToggle.b_2,
    val accessibilityStateActionDescription: List<String>,
    val accessibilityStateDescription: List<String>,
    var accessibilityAnnounceState: Boolean
) : DisplayItem
