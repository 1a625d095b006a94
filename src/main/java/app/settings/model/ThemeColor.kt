/*
 * Int color value that AppTheme.getThemeColor returns for hero icons.
 */
package app.settings.model

class ThemeColor(val color: Int)
