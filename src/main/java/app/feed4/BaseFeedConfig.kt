package app.feed4

/**
 * A feed configuration that also names its bundled resource, header builder, method and posted data
 */
abstract class BaseFeedConfig(
        feedName: String,
        version: Int,
        url: String,
        res: Int,
        headerBuilder: HeaderBuilder,
        method: HttpMethod,
        postData: String?
) : FeedConfig(feedName, version, url, res, headerBuilder, method, postData) {

    abstract fun getResId(): Int

    abstract fun getFeedName(): String

    abstract fun getHeaderBuilder(): HeaderBuilder

    abstract fun getMethod(): HttpMethod

    abstract fun getPostData(): String?
}
