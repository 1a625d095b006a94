/*
 * Holds the items produced when a MediaResolver resolves its input.
 */
package app.media

interface ResolvedMediaList {
    val items: List<IpBearerTypeWithDefaults>
}
