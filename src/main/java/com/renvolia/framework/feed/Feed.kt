/*
 * Base for typed feeds built on FeedParserBase, adding shared HTTP validator storage and coroutine
 * control around FeedHelper. The companion keeps two SharedPreferences stores, set by init, which
 * the get and set overrides use for eTag and last-modified strings keyed by an md5 url. Both start
 * methods give the helper the provider, config, handlerResult and onRequest, and keep its Deferred
 * in task, while results reach listeners through resultChannel.
 */
package com.renvolia.framework.feed

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import logging.logFatal
import logging.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.feed4.FeedParserBase
import app.feed4.FeedRequest
import app.feed4.FeedResult
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel

abstract class Feed<DataType>(
        override var feedConfig: FeedRequest,
        private val onRequest: () -> Unit = {}
) : FeedParserBase<DataType>(feedConfig) {

    companion object {
        /**
         * These are shared by every Feed, and while they are null before init, lookups return null
         * and stores are skipped.
         */
        private var eTags: SharedPreferences? = null
        private var modifiedDates: SharedPreferences? = null

        fun init(context: Context) {
            Log.d("AIM", "Feed : init")
            setModifiedDates(context.getSharedPreferences("ModifiedDates", Context.MODE_PRIVATE))
            setETags(context.getSharedPreferences("eTags", Context.MODE_PRIVATE))
        }

        fun setETags(eTags: SharedPreferences?) {
            this.eTags = eTags
        }

        fun setModifiedDates(modifiedDates: SharedPreferences?) {
            this.modifiedDates = modifiedDates
        }
    }

    val feedName: String
        get() = feedConfig.provider.feedName

    private val helper: FeedHelper<DataType> = FeedHelper()

    var task: Deferred<Unit>? = null

    // With capacity 1, each subscription from openSubscription receives the results sent after it
    // was opened.
    var resultChannel: BroadcastChannel<FeedResult<DataType>> = BroadcastChannel(1)

    override fun getEtagFor(md5Url: String): String? {
        return eTags?.let { return it.getString(md5Url, null) }
    }

    override fun getModifiedDateFor(md5Url: String): String? {
        return modifiedDates?.let { return it.getString(md5Url, null) }
    }

    override fun setEtagFor(md5Url: String, eTag: String) {
        eTags?.let {
            it.edit().let {
                it.putString(md5Url, eTag)
                // commit writes synchronously, so the value is stored before this returns.
                it.commit()
            }
        }
    }

    override fun setLastModifiedFor(md5Url: String, httpLastModified: String) {
        modifiedDates?.let {
            it.edit().let {
                it.putString(md5Url, httpLastModified)
                it.commit()
            }
        }
    }

    open val handlerResult = FeedResult<DataType>()

    fun isRunning(): Boolean {
        return task?.isActive == true
    }

    fun openSubscription(): ReceiveChannel<FeedResult<DataType>> {
        return resultChannel.openSubscription()
    }

    open fun stopFeed() {
        stopFeed(null)
    }

    // Clearing task as well as cancelling it makes isRunning false, so the next start begins a new
    // helper run.
    private fun stopFeed(error: Throwable?) {
        error?.let {
            logFatal(this, it, "stopFeed")
        } ?: run {
            logInfo(this, "stopFeed")
        }
        handlerResult.data = null
        helper.cancel()
        task?.cancel()
        task = null
    }

    open suspend fun startFeedAsync(parentScope: CoroutineScope): BroadcastChannel<FeedResult<DataType>> {
        // A running feed only shares its channel, so repeated calls don't start a second helper
        // run.
        if (isRunning()) {
            return resultChannel
        } else {
            // The channel is captured before launching, so the caller gets the one the helper
            // sends to even if resultChannel is replaced later.
            val localChannel = resultChannel
            parentScope.launch {
                task = helper.startFeedAsync(this, localChannel, feedConfig.provider, this@Feed, feedConfig, handlerResult, onRequest)
                task?.let {
                    it.await()
                }
            }
            return localChannel
        }
    }

    enum class LoadResult { SUCCESS, FAILED }

    /** Starts the feed (if it is not running yet) and answers with how its next result went */
    fun load(scope: CoroutineScope = CoroutineScope(Dispatchers.IO)): Deferred<LoadResult> {
        // The subscription opens before the feed starts, so the first result can't be missed, and
        // a successful flag of null or false both give FAILED.
        val subscription = openSubscription()
        return scope.async {
            startFeedAsync(scope)
            val result = subscription.receive()
            subscription.cancel()
            if (result.successful == true) LoadResult.SUCCESS else LoadResult.FAILED
        }
    }

    open suspend fun startFeedSync(parentScope: CoroutineScope): FeedResult<DataType> {
        val localChannel = resultChannel
        // Unlike startFeedAsync, this skips the isRunning check and the launch, and suspends until
        // the helper task finishes before returning handlerResult.
        task = helper.startFeedAsync(parentScope, localChannel, feedConfig.provider, this, feedConfig, handlerResult, onRequest)
        task?.let {
            it.await()
        }
        return handlerResult
    }

}
