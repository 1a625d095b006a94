/*
 * Gives parsers a mutable, overridable FeedRequest property; parsing stays abstract.
 */
package app.feed4

abstract class FeedParserBase<DataType>(
        open var feedConfig: FeedRequest
) : FeedParser<DataType>;
