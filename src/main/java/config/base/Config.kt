/*
 * Open base type for configuration classes; it declares no members.
 */
package config.base

open class Config {

}
