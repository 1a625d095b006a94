/*
 * Feed source base whose subclasses keep a mutable feedConfig and define updateConfig.
 */
package app.feed4

abstract class FeedSourceBase<PConfig: FeedConfig>(
        feedConfig:PConfig
) : FeedSource<PConfig> {
    abstract var feedConfig: PConfig
    abstract fun updateConfig(feedConfig: PConfig)
    companion object {

    }
}
