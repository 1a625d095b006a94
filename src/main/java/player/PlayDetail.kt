package player

import com.renvolia.templateapp.core.startup.Startup
import media.PlaybackController

/** Plays the station live, from the start of its streams (the startup's autoplay). */
fun Startup.Station.playDetail() = PlaybackController.playQueue(listOf(this), 0)
