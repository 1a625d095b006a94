/*
 * Supplies the fixed image key for the enabled menu settings icon.
 */
package app.imagekey

import images.ImageKey

class MenuSettingsIconKey : ImageKey() {
    override val key: String
        get() = "menu_settings_icon_enabled"
}
