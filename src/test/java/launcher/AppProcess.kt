package launcher

import android.content.Context
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric

/**
 * What Android does when it starts the app's process and Robolectric leaves out (robolectric#8461): the manifest's
 * androidx.startup provider runs its initializers. Each test has a new Application, so the initializers' registry,
 * a process-wide singleton, is started afresh for it.
 */
object AppProcess {
    fun startProviders(context: Context) {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
    }
}
