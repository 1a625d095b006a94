/*
 * String color value that AppTheme.getColorCode returns for the primary color.
 */
package app.settings.model

class ColorCode(val color: String)
