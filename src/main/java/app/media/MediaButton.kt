/*
 * Describes one media button by its action string, icon resource and name.
 */
package app.media

interface MediaButton {
    val action: String
    val iconRes: Int
    val name: String
}
