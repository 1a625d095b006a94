/*
 * Supplies the fixed image key for the disabled alarm icon.
 */
package app.imagekey

import images.ImageKey

class AlarmIconDisabledKey : ImageKey() {
    override val key: String
        get() = "alarm_image_icon_disabled"
}
