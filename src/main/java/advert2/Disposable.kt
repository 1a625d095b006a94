/*
 * Contract with one method, dispose, that takes no arguments and returns nothing.
 */
package advert2

interface Disposable {
    fun dispose()
}
