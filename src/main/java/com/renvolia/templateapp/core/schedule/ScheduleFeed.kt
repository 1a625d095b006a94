/*
 * Parses a schedule feed stream as JSON into a ScheduleResponse, using Gson with
 * PostProcessingEnabler registered. The result is stored in the handler result, which is then
 * returned.
 */
package com.renvolia.templateapp.core.schedule

import com.google.gson.GsonBuilder

import com.renvolia.framework.feed.Feed
import com.renvolia.framework.gson.PostProcessingEnabler

import app.feed4.FeedRequest
import app.feed4.FeedResult
import app.feed4.StreamResult2

import java.io.BufferedReader
import java.io.InputStreamReader

class ScheduleFeed(feedConfig: FeedRequest) : Feed<ScheduleResponse>(feedConfig) {

    private var scheduleResponse: ScheduleResponse? = null

    override fun onParseData(providerResult: StreamResult2, handlerResult: FeedResult<ScheduleResponse>): FeedResult<ScheduleResponse> {
        val reader = BufferedReader(InputStreamReader(providerResult.stream))
        // A new Gson instance is built on every parse, and the latest response is also kept in
        // scheduleResponse.
        scheduleResponse = GsonBuilder()
            .registerTypeAdapterFactory(PostProcessingEnabler())
            .create()
            .fromJson(reader, ScheduleResponse::class.java)
        handlerResult.data = scheduleResponse
        return handlerResult
    }
}
