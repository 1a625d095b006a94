package fonts

import android.graphics.Typeface
import app.analytics.ContextHolder

/**
 * Loads the typeface a view names: a font file under assets/fonts (or assets) when the app ships one,
 * else the system family of that name. Loaded typefaces are kept by name.
 */
object FontLoader {
    private val cache = HashMap<String, Typeface>()

    @JvmStatic
    fun load(name: String): Typeface {
        cache[name]?.let { return it }
        val typeface = fromAssets(name) ?: Typeface.create(name, Typeface.NORMAL)
        cache[name] = typeface
        return typeface
    }

    private fun fromAssets(name: String): Typeface? {
        val assets = try {
            ContextHolder.context.get()?.assets
        } catch (e: UninitializedPropertyAccessException) {
            null
        } ?: return null
        for (path in listOf("fonts/$name", name)) {
            try {
                assets.open(path).close()
                return Typeface.createFromAsset(assets, path)
            } catch (e: Exception) {
                // not shipped under this path
            }
        }
        return null
    }
}
