/*
 * Single-method callback, usable as a lambda, invoked with the clicked OptionButton.
 */
package app.home.sections

fun interface OptionButtonClickListener {

    fun onOptionClick(optionButton: OptionButton)

}
