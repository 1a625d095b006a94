package app.feed4

import java.io.InputStream

interface FeedSource<PConfig: FeedConfig> {

    fun getFeedName(): String;

    fun getConfig(): PConfig;

    fun getStream(): InputStream;

    fun parse(feedHandler: FeedParser<*>): StreamResult2;
}
