/*
 * Describes a feed origin: its name, typed config, optional stream, and a parse that returns
 * StreamResult2.
 */
package app.feed4

import java.io.InputStream

interface FeedSource<PConfig: FeedConfig> {

    val feedName: String

    val config: PConfig

    val inputStream: InputStream?

    fun parse(feedHandler: FeedParser<*>): StreamResult2;
}
