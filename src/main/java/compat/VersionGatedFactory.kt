package compat

import platform.PlatformFactory
import platformsink.PlatformSink
import sink.Sink

/** Uses the platform sink when the SDK version is unknown or at least 24. */
open class VersionGatedFactory : PlatformFactory() {
    /**
     * Held in a nested object, so the reflective lookup runs once, on first use.
     */
    private object SdkVersion {
        // Android's SDK_INT read by reflection; null when unavailable or not positive
        @JvmField
        val sdkInt: Int? = runCatching {
            (Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int)
        }.getOrNull()?.takeIf { it > 0 }
    }

    private fun isApiLevelAtLeast(version: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        // An unknown version counts as new enough, so without an Android Build class the platform
        // sink is chosen.
        return sdkInt == null || sdkInt >= version
    }

    override fun createPlatformSink(): Sink = if (isApiLevelAtLeast(24)) PlatformSink() else super.createPlatformSink()
}
