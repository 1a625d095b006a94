package advert2

/**
 * The kind of placement an advert is made for (banner, MPU...), named by each provider's own enum.
 */
interface AdPlacementType
