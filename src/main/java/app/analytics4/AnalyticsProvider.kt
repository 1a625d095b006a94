/*
 * A named analytics backend that receives an event's name, type, placeholder values and
 * parameters.
 */
package app.analytics4

import java.util.HashMap

interface AnalyticsProvider {
    val name : String
    fun track(name: String, type: AnalyticsEvent2.EventType, placeholders: HashMap<AnalyticsEvent2.PlaceHolder, String>, params: HashMap<String, String>)
}
