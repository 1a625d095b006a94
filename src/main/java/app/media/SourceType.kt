/*
 * Kinds of source, used as keys when a service groups its sources.
 */
package app.media

enum class SourceType {
    UNKNOWN,
    IP,
    IP_OD
}
