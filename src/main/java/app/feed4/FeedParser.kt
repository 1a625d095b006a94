/*
 * Contract for turning a fetched StreamResult2 into typed data, and for storing and reading ETag
 * and last-modified strings per md5Url key.
 */
package app.feed4

import java.io.IOException
import javax.xml.parsers.ParserConfigurationException
import org.xml.sax.SAXException

/**
 * Knows how to parse a FeedSource
 */
interface FeedParser<DataType> {

    /**
     * May throw IO, parser configuration or SAX errors.
     */
    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    fun onParseData(providerResult: StreamResult2, handlerResult: FeedResult<DataType> ): FeedResult<DataType>;

    fun setEtagFor(md5Url:String, etag:String)
    fun getEtagFor(md5Url:String):String?
    fun setLastModifiedFor(md5Url: String, lastModified:String)
    fun getModifiedDateFor(md5Url:String):String?

}
