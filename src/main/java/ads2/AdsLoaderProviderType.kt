package ads2

/** Which ads loader a player attaches to its streams' ad tags. */
enum class AdsLoaderProviderType {
    IMA
}
