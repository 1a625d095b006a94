/*
 * Forwards playback analytics events to an S2SAgent. On a stream or podcast start, it asks the
 * config's AgentConfigProvider for URL and media id and builds a fresh agent. The agent is live
 * for streams, or on-demand with a position callback for podcasts. It then sends play with the
 * current music volume and the mapped parameters. Pause and stop events send stop with the player
 * position. An observer registered in init sends the volume whenever the music stream volume
 * changes. AgentContext.init must run before init, sendEvent or getVolume, because they read its
 * lateinit context.
 */
package gfk.agent

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.analytics4.AnalyticsEvent2.EventType
import app.analytics4.AnalyticsEvent2.PlaceHolder
import app.analytics4.AnalyticsEvent2.StandardEvent as PlaybackEvent
import app.analytics4.BaseProvider
import com.cyvinex.s2s.s2sagent.S2SAgent
import com.cyvinex.s2s.s2sagent.StreamPositionCallback
import dates.DateFormatter
import java.util.Date
import java.util.HashMap
import java.util.Locale
import logging.logAlert
import logging.logDebug

class GfkAgentTracker(handler: Handler) : BaseProvider<PlayerConfig>() {
    private var agent: S2SAgent? = null
    /**
     * The last volume the observer sent. It starts at 0, so the first change to any nonzero volume
     * is sent.
     */
    private var volume: Int = 0
    private var config: PlayerConfig = PlayerConfig.getDefault()
    /**
     * Asks the configured player for its position on each call, giving 0 when no player is set.
     */
    private var positionCallback = StreamPositionCallback { getPositionMs(this) }

    // Reports system volume changes to the agent.
    private var volumeObserver: ContentObserver =
        object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun deliverSelfNotifications(): Boolean {
                return false
            }

            // Fires on any change under Settings.System, so it compares the music volume with the
            // last sent value. For example, if the volume is 5 and a brightness change arrives,
            // nothing is sent. Pressing volume up to 6 sends 6 and stores it.
            override fun onChange(selfChange: Boolean) {
                val newVolume = getVolume()
                if (volume - newVolume != 0) {
                    sendVolume(newVolume)
                    volume = newVolume
                }
            }
        }

    private fun registerVolumeObserver() {
        logDebug(this, "init")
        val ctx = AgentContext.context.get() ?: return
        val cr = ctx.contentResolver
        // Passing true also reports changes to descendant URIs, such as individual volume
        // settings.
        cr.registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
    }

    /**
     * Flushes the previous agent's stored events first. If the media id or URL is empty, it logs
     * and returns without replacing agent.
     */
    private fun initAgent(agentConfig: AgentConfig, live: Boolean) {
        val ctx = AgentContext.context.get() ?: return
        agent?.flushEventStorage()
        if (agentConfig.mediaId.isEmpty()) {
            logAlert(this, "Cannot init GFK agent as media id is empty")
            return
        }
        if (agentConfig.url.isEmpty()) {
            logAlert(this, "Cannot init GFK agent as config url is empty")
            return
        }
        // Only the on-demand agent gets the position callback, which it can query for playback
        // position.
        agent = if (live) {
            S2SAgent(
                agentConfig.url, agentConfig.mediaId, ctx
            )
        } else {
            S2SAgent(
                agentConfig.url, agentConfig.mediaId, positionCallback, ctx
            )
        }
    }

    override fun init(config: PlayerConfig) {
        this.config = config
        registerVolumeObserver()
    }

    override val name: String get() {
        return "gfk"
    }

    override fun sendEvent(
        eventName: String,
        eventType: EventType,
        values: HashMap<PlaceHolder, String>,
        mappedParams: HashMap<String, String>
    ) {
        if (eventType == PlaybackEvent.STREAM_START || eventType == PlaybackEvent.PODCAST_START) {
            // Without agent settings the event is dropped and no agent is created.
            val agentConfig = config.agentConfigProvider?.getAgentConfig() ?: return
            var live = eventType == PlaybackEvent.STREAM_START
            initAgent(agentConfig, live)
            val options = HashMap<String, String>()
            options["volume"] = getVolume().toString()
            // Missing ids become empty strings. Every other mapped parameter goes into
            // customParameters, so {content_id, stream_id, genre} leaves only genre.
            val contentId = mappedParams["content_id"] ?: ""
            val streamId = mappedParams["stream_id"] ?: ""
            val customParameters = HashMap<String, String>()
            for (e in mappedParams) {
                if (e.key != "content_id" && e.key != "stream_id") {
                    customParameters[e.key] = e.value
                }
            }
            if (live) {
                val streamStartDate = Date()
                val streamStart =
                    DateFormatter.format(streamStartDate, Locale.ENGLISH, "yyyy-MM-dd'T'HH:mm:ssZ")
                // The live start time is the moment of the event, and the offset is always 0.
                val streamOffset = 0
                logDebug(
                    agentConfig,
                    "send playStreamLive contentId = " + contentId + ", streamStart = " + streamStart + ", streamOffset = 0, streamId = " + streamId + ", options = " + options + ", customParams = " + customParameters
                )
                agent?.playStreamLive(
                    contentId, streamStart, streamOffset, streamId, options, customParameters
                )
            } else {
                logDebug(
                    agentConfig,
                    "send playStreamOnDemand contentId = " + contentId + ", streamId = " + streamId + ", options = " + options + ", customParams = " + customParameters
                )
                agent?.playStreamOnDemand(contentId, streamId, options, customParameters)
            }
        } else if (eventType == PlaybackEvent.STREAM_PAUSE || eventType == PlaybackEvent.STREAM_STOP || eventType == PlaybackEvent.PODCAST_PAUSE || eventType == PlaybackEvent.PODCAST_STOP) {
            logDebug(this, "send stop")
            // The position comes from the callback in milliseconds. Event types other than start,
            // pause and stop are ignored.
            agent?.stop(positionCallback.onCallback().toLong())
        }
    }

    /**
     * Returns the music stream volume index, not a percentage, or 0 when the context is gone.
     */
    fun getVolume(): Int {
        val context = AgentContext.context.get() ?: return 0
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    fun sendVolume(volume: Int) {
        logDebug(this, "sendVolume " + volume)
        agent?.volume(volume.toString())
    }

    companion object {

        private fun getPositionMs(gfkProvider: GfkAgentTracker): Int {
            // The Long position is narrowed to Int, and a missing player gives 0.
            return (gfkProvider.config.player?.positionMs ?: 0L).toInt()
        }
    }
}
