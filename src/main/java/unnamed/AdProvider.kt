/*
 * Names the three ad providers as fixed enum constants.
 */
package unnamed

enum class AdProvider {
    EXO, TRITON, AD_SWIZZ
}
