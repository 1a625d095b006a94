package player

import app.media.MediaService

/**
 * Plays this service (a station or an on demand item) through the app's player, as a link or its detail asks.
 */
fun MediaService.playDetail() = play()
