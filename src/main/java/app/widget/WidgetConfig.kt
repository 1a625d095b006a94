/*
 * Supplies a shared WidgetConfig that is created once when the companion is initialized.
 */
package app.widget

import ads.config.BinderConfig

class WidgetConfig : BinderConfig() {

    companion object {
        private val INSTANCE = WidgetConfig()
        /**
         * JvmStatic lets Java code call this getter as a static method.
         */
        @JvmStatic
        val instance: WidgetConfig
            get() = INSTANCE
    }
}
