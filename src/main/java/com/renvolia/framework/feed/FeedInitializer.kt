/*
 * Lets androidx startup call Feed.init with the application context, which sets the shared eTag
 * and modified-date stores, then return the companion.
 */
package com.renvolia.framework.feed

import android.content.Context
import androidx.startup.Initializer

class FeedInitializer : Initializer<Feed.Companion> {
    override fun create(context: Context): Feed.Companion {
        Feed.init(context.applicationContext)
        return Feed
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
