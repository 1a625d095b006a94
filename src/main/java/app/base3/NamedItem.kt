/*
 * Contract for any item that exposes a title, which may be null.
 */
package app.base3

interface NamedItem {
    val title: String?
}
