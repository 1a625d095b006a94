/*
 * Abstract base parameterised by a Config subtype; it declares no members.
 */
package config.base

abstract class ConfigHolder<PConfig : Config> {

}
