/*
 * Holds two lists of OptionButton, optionButtons and overFlowButtons, as given.
 */
package app.home.sections

class OptionButtonSet(val optionButtons: List<OptionButton>,
                      val overFlowButtons: List<OptionButton>)
