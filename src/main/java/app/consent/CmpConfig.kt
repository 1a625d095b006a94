/*
 * Member-less config type that bounds AbstractConsentManager's type parameter and allows
 * extensions.
 */
package app.consent

open class CmpConfig{
    companion object
}
