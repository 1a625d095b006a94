package colors

import android.graphics.Color

/**
 * Parses the colour strings the feeds send: "#RRGGBB" or "#AARRGGBB" (the "#" may be left out).
 * A string that is not a colour gives black, the colour the screens fall back to when a style has none.
 */
object ColorParser {

    @JvmStatic
    fun parseColor(color: String): Int {
        val hex = color.trim().removePrefix("#")
        if (hex.length != 6 && hex.length != 8) return Color.BLACK
        if (hex.any { Character.digit(it, 16) < 0 }) return Color.BLACK
        val value = hex.toLong(16)
        return if (hex.length == 6) (0xFF000000 or value).toInt() else value.toInt()
    }

    @JvmStatic
    fun parse(color: String): Int = parseColor(color)
}
