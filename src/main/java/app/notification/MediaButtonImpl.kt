/*
 * Fixed media button whose name, action and icon come straight from the constructor; the action is
 * the suffix other code matches on.
 */
package app.notification

import app.media.MediaButton
import player.core.ButtonDefaults

class MediaButtonImpl(buttonName: String, buttonAction: String, buttonImageResourceId: Int) : MediaButton {

    override val name: String = buttonName
    override val action: String = buttonAction
    override val iconRes: Int = buttonImageResourceId
    private val priority: Int = ButtonDefaults.DEFAULT_PRIORITY

}
