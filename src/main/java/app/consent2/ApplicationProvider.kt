package app.consent2

import android.app.Application
import app.ids.AppBootstrap

/**
 * Function used to provide the Application instance
 */
object ApplicationProvider : () -> Application? {

    /**
     * Returns null whenever AppBootstrap has no state, so callers must cope.
     */
    override fun invoke(): Application? = AppBootstrap.getState()?.context
    
}
