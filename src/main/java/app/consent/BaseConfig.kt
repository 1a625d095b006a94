/*
 * Open, member-less config base; its empty companion allows companion extension functions.
 */
package app.consent

open class BaseConfig  {
    companion object
}
