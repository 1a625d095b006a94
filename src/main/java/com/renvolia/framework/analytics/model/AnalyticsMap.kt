package com.renvolia.framework.analytics.model

/**
 * The analytics mapping file, read by Gson: for each provider (by its name) the global parameters it sends
 * with every event and, by event name, the name and parameters each event is sent with; and, by page key,
 * the screen name and parameters of each page. Values may hold #PLACEHOLDER#s.
 */
class AnalyticsMap {
    var providers: HashMap<String, Provider>? = null
    var screenNames: HashMap<String, Page>? = null

    class Provider {
        var globalParameters: HashMap<String, String>? = null
        var eventMappings: HashMap<String, Event>? = null

        class Event {
            var name: String? = null
            var parameters: HashMap<String, String>? = null
        }
    }

    class Page {
        var name: String? = null
        var parameters: HashMap<String, String>? = null
    }
}
