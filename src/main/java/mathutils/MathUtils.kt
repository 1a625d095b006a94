package mathutils

object MathUtils {

    /** Rounds a float (a size from a layout or a feed) to the nearest int. */
    @JvmStatic
    fun floatToInt(value: Float): Int = Math.round(value)
}
