package app.feed4

abstract class FeedParserBase<DataType>(
        var feedConfig: FeedRequest
) : FeedParser<DataType>;
