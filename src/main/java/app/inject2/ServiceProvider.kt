/*
 * Supplies the ConsentManager that ServiceDelegate returns after locating this provider.
 */
package app.inject2

import consent4.ConsentManager

interface ServiceProvider {
    fun provide(): ConsentManager
}
