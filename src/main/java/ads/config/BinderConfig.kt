/*
 * Open, empty base type that bounds the configuration type parameter of ConfigBinder.
 */
package ads.config

open class BinderConfig()
