/*
 * Bundles a feed source with its loading policy: update interval, allowed load errors, loading
 * strategy and an optional bundled resource.
 */
package app.feed4

import com.renvolia.framework.base.resource.AIMBundledResourceDescriptor

class FeedRequest (val updateIntervalMs: Long = -1, val maxLoadErrors:Int = 2, val loadingStrategy:LoadingStrategy = LoadingStrategy.NETWORK_FALLBACK_TO_DISK, val provider: FeedSourceBase<*>, val bundledResourceDescriptor:AIMBundledResourceDescriptor? = null){


    companion object {
    }

}
