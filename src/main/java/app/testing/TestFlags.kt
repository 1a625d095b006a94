/*
 * Exposes the build's testing flag as an AtomicBoolean read from BuildConfig.
 */
package app.testing

import com.renvolia.framework.test.ui.automation.BuildConfig
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Provides access to `BuildConfig.IS_TESTING`.
 */
object TestFlags {

    val isTesting: AtomicBoolean
        get() = BuildConfig.IS_TESTING

}
