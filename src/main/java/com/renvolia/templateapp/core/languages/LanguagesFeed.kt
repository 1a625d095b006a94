/*
 * Reads the feed's response stream as JSON with Gson, maps it into a Languages object, stores that
 * as the result's data and returns the same result object it was given.
 */
package com.renvolia.templateapp.core.languages

import app.feed4.FeedRequest
import app.feed4.FeedResult
import app.feed4.StreamResult2
import com.google.gson.Gson
import com.renvolia.framework.feed.Feed
import java.io.BufferedReader
import java.io.InputStreamReader

class LanguagesFeed(feedConfig: FeedRequest) : Feed<Languages>(feedConfig) {

	override fun onParseData(providerResult: StreamResult2, handlerResult: FeedResult<Languages>): FeedResult<Languages> {
		val jsonReader = BufferedReader(InputStreamReader(providerResult.stream))
		// feed
		handlerResult.data = Gson().fromJson(jsonReader, Languages::class.java)
		return handlerResult
	}

}
