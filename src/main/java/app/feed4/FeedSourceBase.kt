package app.feed4

abstract class FeedSourceBase<PConfig: FeedConfig>(
        private val feedConfig:PConfig
) : FeedSource<PConfig> {
    companion object {

    }
}
