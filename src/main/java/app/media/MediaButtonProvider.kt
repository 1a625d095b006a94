/*
 * Supplies a list of media buttons; PlaybackConfig holds one for notifications.
 */
package app.media

import java.util.ArrayList

interface MediaButtonProvider {
    val buttons: ArrayList<MediaButton>
}
