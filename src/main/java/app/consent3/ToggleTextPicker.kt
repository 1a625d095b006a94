/*
 * Maps a switch state to the vendor details model's on or off consent label, or its purposes
 * description text.
 */
package app.consent3

internal object ToggleTextPicker {
    fun pickLabel(isChecked: Boolean, model: VendorDetailsViewModel) = when (isChecked) {
        true -> model.consentOnLabel
        false -> model.consentOffLabel
    }

    fun pickDescription(isChecked: Boolean, model: VendorDetailsViewModel) = when (isChecked) {
        true -> model.purposesOnLabel
        false -> model.purposesOffLabel
    }
}
