package advert2

/**
 * Listens to an advert provider (the Triton factory keeps a list of them).
 */
interface AdProviderListener
