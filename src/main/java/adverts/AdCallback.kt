/*
 * A single no-argument action that ad code can hold and run later.
 */
package adverts

interface AdCallback {
    fun run()
}
