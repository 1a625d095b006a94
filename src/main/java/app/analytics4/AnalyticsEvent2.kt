/*
 * Holds one analytics event: an event type, an optional page class, a map of placeholder values
 * and a map of string parameters. Callers build an instance, fill in placeholders with chained
 * addPlaceholder calls or write params directly, and then pass the event on. The two nested
 * interfaces let any enum or class act as an event type or placeholder, and the two enums supply a
 * standard set of each. Both maps start empty and stay mutable, so whoever holds the event can
 * change them until they are read.
 */
package app.analytics4

/**
 * The constructor arguments only seed the mutable type and pageClass properties, so both can be
 * replaced after the event is created.
 */
class AnalyticsEvent2(eventType: EventType, page: Class<*>?) {

    var type: EventType = eventType

    /**
     * Null when the event is not tied to a page, which is what AnalyticsTracker.newEvent passes
     * when the caller leaves page out.
     */
    var pageClass: Class<*>? = page

    /**
     * Keys are placeholder objects, not their name strings, so two different PlaceHolder
     * implementations with the same placeHolderName stay separate entries. Because this is a var,
     * the whole map can also be swapped out.
     */
    var placeholders: HashMap<PlaceHolder, String> = HashMap()
    /**
     * Unlike placeholders, this reference is fixed and only its contents can change. Nothing in
     * this class writes to it, so all of its entries come from callers.
     */
    val params: HashMap<String, String> = HashMap()

    /**
     * Returns this so calls can be chained, for example event.addPlaceholder(SCREEN_NAME,
     * "Home").addPlaceholder(PLATFORM, "android").
     */
    fun addPlaceholder(key: PlaceHolder, value: String): AnalyticsEvent2 {
        // A repeated key overwrites the earlier value, so the last call made for a placeholder
        // wins.
        placeholders.put(key, value)
        return this
    }

    /**
     * Anything that exposes an eventName string can serve as an event type, so custom types can be
     * used alongside StandardEvent.
     */
    interface EventType {
        val eventName: String
    }

    /**
     * Follows the same pattern as EventType and gives a placeholder its text name.
     */
    interface PlaceHolder {
        val placeHolderName: String
    }

    /**
     * Each constant overrides eventName with a fixed lower-case string, and that string need not
     * match the constant's name. For example, OPEN_APPLICATION gives "session_start" and PAGE_VIEW
     * gives "screen_view".
     */
    enum class StandardEvent : EventType {

        OPEN_APPLICATION {
            override val eventName: String
                get() = "session_start"
        },
        CLOSE_APPLICATION {
            override val eventName: String
                get() = "session_stop"
        },
        LOCATION_ENABLED {
            override val eventName: String
                get() = "location_enabled"
        },
        STREAM_START {
            override val eventName: String
                get() = "stream_start"
        },
        STREAM_PAUSE {
            override val eventName: String
                get() = "stream_pause"
        },
        STREAM_RESUME {
            override val eventName: String
                get() = "stream_resume"
        },
        STREAM_STOP {
            override val eventName: String
                get() = "stream_stop"
        },
        STREAM_ERROR {
            override val eventName: String
                get() = "stream_error"
        },
        PODCAST_START {
            override val eventName: String
                get() = "podcast_start"
        },
        PODCAST_PAUSE {
            override val eventName: String
                get() = "podcast_pause"
        },
        PODCAST_RESUME {
            override val eventName: String
                get() = "podcast_resume"
        },
        PODCAST_STOP {
            override val eventName: String
                get() = "podcast_stop"
        },
        PODCAST_ERROR {
            override val eventName: String
                get() = "podcast_error"
        },
        YOUTUBE_VIDEO_START {
            override val eventName: String
                get() = "youtube_video_start"
        },
        YOUTUBE_VIDEO_PAUSE {
            override val eventName: String
                get() = "youtube_video_pause"
        },
        YOUTUBE_VIDEO_RESUME {
            override val eventName: String
                get() = "youtube_video_resume"
        },
        YOUTUBE_VIDEO_STOP {
            override val eventName: String
                get() = "youtube_video_stop"
        },
        YOUTUBE_VIDEO_ERROR {
            override val eventName: String
                get() = "youtube_video_error"
        },

        PAGE_VIEW {
            override val eventName: String
                get() = "screen_view"
        },
        /**
         * The ITEM part of the constant's name is left out here, so the event name is
         * "podcast_download_started".
         */
        PODCAST_ITEM_DOWNLOAD_STARTED {
            override val eventName: String
                get() = "podcast_download_started"
        },
        PODCAST_ITEM_DOWNLOAD_COMPLETE {
            override val eventName: String
                get() = "podcast_download_complete"
        },
        /**
         * The event name ends in "changed" although the constant ends in CHANGE.
         */
        NETWORK_CONNECTION_CHANGE {
            override val eventName: String
                get() = "network_connection_changed"
        },
        CAR_DIRECTORY_NAVIGATION {
            override val eventName: String
                get() = "car_directory_navigation"
        },
        CAR_DIRECTORY_ITEM_SELECTED {
            override val eventName: String
                get() = "car_directory_item_selected"
        },
        CHROMECAST_SESSION_START {
            override val eventName: String
                get() = "chromecast_session_start"
        },
        CHROMECAST_SESSION_END {
            override val eventName: String
                get() = "chromecast_session_end"
        }
    }

    /**
     * Each name is the constant's own name wrapped in '#' marks, for example SCREEN_NAME gives
     * "#SCREEN_NAME#".
     */
    enum class StandardPlaceHolder : PlaceHolder {
        SCREEN_NAME {
            override val placeHolderName: String
                get() = "#SCREEN_NAME#"
        },
        APP_NAME {
            override val placeHolderName: String
                get() = "#APP_NAME#"
        },
        VERSION_NUMBER {
            override val placeHolderName: String
                get() = "#VERSION_NUMBER#"
        },
        NOW_PLAYING_STATION_ID {
            override val placeHolderName: String
                get() = "#NOW_PLAYING_STATION_ID#"
        },
        NOW_PLAYING_STATION_NAME {
            override val placeHolderName: String
                get() = "#NOW_PLAYING_STATION_NAME#"

        },
        AUDIO_ROOT{
            override val placeHolderName: String
                get() = "#AUDIO_ROOT#"
        },
        STREAM_LISTENING_DURATION {
            override val placeHolderName: String
                get() = "#STREAM_LISTENING_DURATION#"
        },
        STREAM_TOTAL_LISTENING_DURATION {
            override val placeHolderName: String
                get() = "#STREAM_TOTAL_LISTENING_DURATION#"
        },
        NOW_PLAYING_PODCAST_ID {
            override val placeHolderName: String
                get() = "#NOW_PLAYING_PODCAST_ID#"
        },
        NOW_PLAYING_PODCAST_TITLE {
            override val placeHolderName: String
                get() = "#NOW_PLAYING_PODCAST_TITLE#"
        },
        PODCAST_LISTENING_DURATION {
            override val placeHolderName: String
                get() = "#PODCAST_LISTENING_DURATION#"
        },
        PODCAST_TOTAL_LISTENING_DURATION {
            override val placeHolderName: String
                get() = "#PODCAST_TOTAL_LISTENING_DURATION#"
        },
        PODCAST_POSITION {
            override val placeHolderName: String
                get() = "#PODCAST_POSITION#"
        },
        PODCAST_DURATION {
            override val placeHolderName: String
                get() = "#PODCAST_DURATION#"
        },
        /**
         * This has the same name as StandardEvent.LOCATION_ENABLED, but it is a separate constant
         * of a different type, so the two never compare equal.
         */
        LOCATION_ENABLED {
            override val placeHolderName: String
                get() = "#LOCATION_ENABLED#"
        },
        NETWORK_CONNECTION_TYPE {
            override val placeHolderName: String
                get() = "#NETWORK_CONNECTION_TYPE#"
        },
        NETWORK_CARRIER_NAME {
            override val placeHolderName: String
                get() = "#NETWORK_CARRIER_NAME#"
        },
        PLATFORM {
            override val placeHolderName: String
                get() = "#PLATFORM#"
        },
        ERROR_DESCRIPTION {
            override val placeHolderName: String
                get() = "#ERROR_DESCRIPTION#"
        },
        CHROMECAST_CONNECTION_NAME {
            override val placeHolderName: String
                get() = "#CHROMECAST_CONNECTION_NAME#"
        },
        CAR_DIRECTORY_NAME {
            override val placeHolderName: String
                get() = "#CAR_DIRECTORY_NAME#"
        },
        CAR_PLATFORM {
            override val placeHolderName: String
                get() = "#CAR_PLATFORM#"
        },
        CAR_ITEM_NAME {
            override val placeHolderName: String
                get() = "#CAR_ITEM_NAME#"
        },
        YOUTUBE_TOTAL_VIDEO_LISTENING_DURATION {
            override val placeHolderName: String
                get() = "#YOUTUBE_TOTAL_VIDEO_LISTENING_DURATION#"
        },
        YOUTUBE_VIDEO_LISTENING_DURATION {
            override val placeHolderName: String
                get() = "#YOUTUBE_VIDEO_LISTENING_DURATION#"
        },
        YOUTUBE_VIDEO_TITLE {
            override val placeHolderName: String
                get() = "#YOUTUBE_VIDEO_TITLE#"
        }
    }
}
