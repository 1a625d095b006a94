/*
 * Lets AndroidX App Startup initialize AppContextHolder with the application context and return
 * that object as the component; it depends on no other initializer.
 */
package com.renvolia.framework.player.exo.adsloader.ima

import android.content.Context
import ads.AppContextHolder
import androidx.startup.Initializer

@Suppress("unused")
internal open class IMAInitializer: Initializer<AppContextHolder> {

    override fun create(context: Context): AppContextHolder {
        AppContextHolder.init(context.applicationContext)
        return AppContextHolder
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

}
