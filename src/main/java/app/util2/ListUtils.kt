/*
 * Starts queue playback through PlaybackController, using the whole list and a start index.
 */
package app.util2

import app.media.MediaService
import media.PlaybackController

fun List<MediaService>.reorderItem(index: Int) {
    PlaybackController.playQueue(this, index)
}
