/*
 * Abstract Android Service base declaring only an empty companion object.
 */
package player.core

import android.app.Service

abstract class PlayerService2 : Service() {

    companion object

}
