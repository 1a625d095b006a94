package app.core4

import android.app.Application

import androidx.lifecycle.ProcessLifecycleOwner

import com.renvolia.framework.lifecycle.AppLifecycleManager

/**
 * # Application
 *
 * The base [Application] class. Registers the [AppLifecycleManager] for process and activity lifecycle callbacks.
 *
 * @constructor Create empty application
 */
open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        // The same manager receives both process and activity lifecycle callbacks, so subclasses
        // overriding onCreate must call super.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleManager)

        registerActivityLifecycleCallbacks(AppLifecycleManager)
    }


}
