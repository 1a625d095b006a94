/*
 * Open holder of a private, reassignable list of AdProvider instances, with an empty companion.
 */
package advert2

open class AdProviderList(
    private var providers: List<AdProvider>
){
    companion object
}
