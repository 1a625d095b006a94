/*
 * Supplies the fixed image key for the enabled alarm icon.
 */
package app.imagekey

import images.ImageKey

class AlarmIconEnabledKey : ImageKey() {
    override val key: String
        get() = "alarm_image_icon_enabled"
}
