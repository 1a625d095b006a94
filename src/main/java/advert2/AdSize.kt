/*
 * Ad dimensions exposed as two integer values, x and y.
 */
package advert2

interface AdSize {
    val x: Int
    val y: Int
}
