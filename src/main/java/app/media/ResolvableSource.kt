/*
 * Source with main and fallback requests; by default resolvedMedia returns null and ignores
 * assignment.
 */
package app.media

interface ResolvableSource : PlayableSource {
    fun getFallbackRequest(): MediaRequest?
    var resolvedMedia: ResolvedMedia?
        get() = null
        set(value) {}
    fun getRequest(): MediaRequest?
}
