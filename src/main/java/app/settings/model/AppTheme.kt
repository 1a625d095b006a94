/*
 * Reads current strings, style and colors from shared app state. It wraps the hero icons color in
 * ThemeColor and the primary color in ColorCode, using an empty code when unset.
 */
package app.settings.model

import app.controller.TemplateAppController
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.styles.Styles

object AppTheme {
    fun getStrings(): Languages.Language.Strings = LanguagesFeedRepo.strings

    fun getThemeColor() = ThemeColor(TemplateAppController.getHeroIconsColor())

    fun getColorCode() = ColorCode(TemplateAppController.primaryColor ?: "")

    fun getStyle(): Styles.Style = TemplateAppController.style
}
