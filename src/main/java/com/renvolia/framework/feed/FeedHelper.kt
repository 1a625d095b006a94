/*
 * Loads a feed through a FeedSource using the request's LoadingStrategy, gives the resulting
 * stream to a FeedParser, and sends the filled FeedResult into a channel. startFeedAsync is the
 * entry point: it seeds cache headers, resets the result, asks startFeedLoading to pick one of the
 * four strategy methods, then parses and sends. If an update interval is set, it waits and
 * schedules itself again. Network loads go through startProviderNetworkAttempt and
 * handleFeedLoadError, which call each other with a rising attempt count until one succeeds, a 4xx
 * code arrives, or maxLoadErrors is reached. The same handlerResult object is reused on every
 * cycle and by the background network load of DISK_THEN_NETWORK.
 */
package com.renvolia.framework.feed

import app.feed4.FeedParser
import app.feed4.FeedRequest
import app.feed4.FeedResult
import app.feed4.FeedSource
import app.feed4.LoadingStrategy
import app.feed4.StreamResult2
import com.renvolia.framework.base.resource.AIMBundledResourceDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import logging.logDebug
import logging.logInfo
import logging.logVerbose
import logging.logWarning
import util.asyncTask
import util.launchTask
import util.toCacheKey

class FeedHelper<DataType> {

    /**
     * Set only when a cycle reschedules itself, so cancel() reaches the latest rescheduled cycle;
     * the Deferred from the first call goes only to its caller.
     */
    private var job: Deferred<Unit>? = null
    /**
     * Overwritten by each cycle with the stream result that startFeedLoading returned.
     */
    private var currentResult: StreamResult2 = StreamResult2()

    private fun updateCacheHeaders(
        descriptor: AIMBundledResourceDescriptor,
        handler: FeedParser<DataType>,
        strUrl: String,
        urlIndex: Int
    ) {
        val lastModified = descriptor.lastModified
        val etag = descriptor.etag
        // The version index is appended before hashing, e.g. a URL ending "/feed" with version 3
        // becomes the key for "/feed3", so each version keeps its own headers.
        val urlStringWithIndex = (strUrl + urlIndex).toCacheKey()
        if (urlStringWithIndex.isNotEmpty()) {
            if (!lastModified.isNullOrEmpty()) {
                val modifiedDate =
                    handler.getModifiedDateFor(urlStringWithIndex)
                // Existing values are never overwritten here; the descriptor only fills keys the
                // parser has no stored value for yet.
                if (modifiedDate.isNullOrEmpty()) {
                    // nothing stored yet for this key
                    handler.setLastModifiedFor(urlStringWithIndex, lastModified)
                }
            }
            if (!etag.isNullOrEmpty()) {
                val etagValue = handler.getEtagFor(urlStringWithIndex)
                if (etagValue.isNullOrEmpty()) {
                    // nothing stored yet for this key
                    handler.setEtagFor(urlStringWithIndex, etag)
                }
            }
        }
    }

    private fun isRetryable(result: StreamResult2?) =
        !(result != null && result.responseCode in 400..499)

    /**
     * Stops when attempt has reached maxLoadErrors or the response was a 4xx; otherwise waits 300
     * ms and tries again with attempt + 1. With maxLoadErrors 3 and repeated 500s, attempts 0, 1
     * and 2 retry and attempt 3 stops, so provider.parse runs four times; with 0 it runs once.
     */
    suspend fun handleFeedLoadError(
        provider: FeedSource<*>,
        result: StreamResult2?,
        attempt: Int,
        ex: Throwable?,
        feedConfig: FeedRequest,
        handler: FeedParser<DataType>
    ): StreamResult2 {
        // maybe start a retry
        return if (attempt >= feedConfig.maxLoadErrors || !isRetryable(result)) {
            if (attempt >= feedConfig.maxLoadErrors) logInfo(
                this@FeedHelper,
                provider.feedName,
                "Exceeded max load errors"
            ) else if (!isRetryable(result)) {
                logInfo(this@FeedHelper, provider.feedName, "Will not attempt retry, sender is in error")
            }
            // On stop, the caller's result is returned as is, and a failed result carrying ex is
            // built only when there is none.
            if (result != null) result else StreamResult2(successful = false, exception = ex)
        } else {
            logInfo(this@FeedHelper, provider.feedName, "Retrying...")
            delay(300)
            startProviderNetworkAttempt(
                attempt + 1,
                provider,
                result,
                feedConfig,
                handler
            )
        }
    }

    /**
     * Success depends only on whether onParseData throws, not on providerResult.successful. The
     * same handlerResult instance passed in is filled and returned.
     */
    fun parseFeed(
        feedName: String,
        providerResult: StreamResult2,
        handler: FeedParser<DataType>,
        handlerResult: FeedResult<DataType>
    ): FeedResult<DataType> {
        providerResult.apply {
            if (stream != null) {
                // we have a valid stream, lets process it
                try {
                    // Inside apply, this is providerResult, so the parser receives the whole
                    // StreamResult2 and not only its stream.
                    handler.onParseData(
                        this,
                        handlerResult
                    )
                    // no news is good news ;)
                    handlerResult.successful = true
                } catch (e: Exception) {
                    logWarning(this, e, feedName, "Error parsing the feed")
                    handlerResult.exception = e
                    handlerResult.successful = false
                }
            } else {
                // A null stream gives failure without touching exception, so any earlier value
                // stays in place.
                handlerResult.successful = false
            }
        }
        return handlerResult
    }

    /**
     * No network and no retry: success only means the provider returned a non-null inputStream.
     */
    fun loadFromDiskOnly(provider: FeedSource<*>) =
        StreamResult2(successful = false).apply {
            stream = provider.inputStream
            successful = stream != null
        }

    /**
     * With a disk stream, it is returned at once for the caller to parse and send. A network load
     * is also started in parentScope; it parses into the same handlerResult and sends it as a
     * second emission. Without a disk stream, this is a plain network load.
     */
    suspend fun startProviderDiskThenNetwork(
        parentScope: CoroutineScope,
        provider: FeedSource<*>,
        feedConfig: FeedRequest,
        channel: SendChannel<FeedResult<DataType>>,
        handler: FeedParser<DataType>,
        handlerResult: FeedResult<DataType>
    ): StreamResult2 {
        val diskInputStreamResult = StreamResult2(successful = false).apply {
            stream = provider.inputStream
            successful = stream != null
        }
        if (diskInputStreamResult.successful == true) {
            // kick off an async network load
            parentScope.launchTask {
                // The disk result is passed as the fallback, so if every attempt throws, that disk
                // result is what comes back and gets parsed.
                val networkResult = startProviderNetworkAttempt(
                    0,
                    provider,
                    diskInputStreamResult,
                    feedConfig,
                    handler
                )
                parseFeed(
                    provider.feedName,
                    networkResult,
                    handler,
                    handlerResult
                )

                // The channel may have closed while the network load and its retries were running.
                if (!channel.isClosedForSend) {
                    channel.send(handlerResult)
                }
            }
            // use what we have (while the network loads)
            return diskInputStreamResult
        } else {
            // no disk data to fallback on, just attempt network
            return startProviderNetworkAttempt(
                0,
                provider,
                diskInputStreamResult,
                feedConfig,
                handler
            )
        }
    }

    /**
     * A result whose successful is null or false is sent on with its own responseCode, so a 4xx
     * stops retries. A thrown exception instead sends the caller's result, which has no fresh
     * response code.
     */
    suspend fun startProviderNetworkAttempt(
        attempt: Int,
        provider: FeedSource<*>,
        result: StreamResult2?,
        feedConfig: FeedRequest,
        handler: FeedParser<DataType>
    ): StreamResult2 {
        return try {
            val providerResult =
                provider.parse(
                    handler
                )

            if (providerResult.successful == null || providerResult.successful == false) {
                val exception = Exception("Error loading feed")
                logVerbose(this@FeedHelper, exception.message ?: "")
                handleFeedLoadError(
                    provider,
                    providerResult,
                    attempt,
                    exception,
                    feedConfig,
                    handler
                )
            } else {
                providerResult
            }
        } catch (e: Exception) {
            logWarning(this@FeedHelper, e, "Error loading feed")
            handleFeedLoadError(provider, result, attempt, e, feedConfig, handler)
        }
    }

    suspend fun startProviderNetworkFallbackToDisk(
        provider: FeedSource<*>,
        feedConfig: FeedRequest,
        handler: FeedParser<DataType>
    ): StreamResult2 {
        return startProviderNetworkAttempt(
            0,
            provider,
            null,
            feedConfig,
            handler
        ).also { result ->
            if (result.successful == null || result.successful == false) {
                // Only the stream is replaced, and successful stays false; since parseFeed reads
                // the stream regardless, readable disk data still gives a successful
                // handlerResult.
                result.stream = provider.inputStream
            }
        }
    }

    fun startFeedAsync(
        parentScope: CoroutineScope,
        channel: SendChannel<FeedResult<DataType>>,
        provider: FeedSource<*>,
        handler: FeedParser<DataType>,
        feedConfig: FeedRequest,
        handlerResult: FeedResult<DataType>,
        onRequest: () -> Unit
    ): Deferred<Unit> = parentScope.asyncTask {

        // Checked again before sending, since loading and retries suspend and the scope or channel
        // may end in between.
        if (channel.isClosedForSend || !isActive) return@asyncTask

        val descriptor = feedConfig.bundledResourceDescriptor
        if (descriptor != null) updateCacheHeaders(
            descriptor,
            handler,
            provider.config.getUrl(),
            provider.config.getVersion()
        )
        logDebug(this@FeedHelper, provider.feedName, "startFeedAsync")
        logInfo(
            this@FeedHelper,
            provider.feedName,
            "Feed loading strategy :- ${feedConfig.loadingStrategy}"
        )
        // Clears the state left by the previous cycle, because this object is shared across
        // cycles.
        handlerResult.reset()
        onRequest()
        currentResult = startFeedLoading(
            parentScope,
            provider,
            feedConfig,
            channel,
            handler,
            handlerResult
        )
        // The HTTP details are copied before parsing, so they are in place even when parsing
        // fails.
        handlerResult.responseCode = currentResult.responseCode
        handlerResult.httpServerOffset = currentResult.httpServerOffset
        handlerResult.httpServerTime = currentResult.httpServerTime

        parseFeed(provider.feedName, currentResult, handler, handlerResult)

        if (channel.isClosedForSend || !isActive) return@asyncTask
        channel.send(handlerResult)

        // -1 turns off polling. Any other value waits that many milliseconds and then starts a new
        // coroutine rather than looping, replacing job each time.
        if (feedConfig.updateIntervalMs != -1L) {
            delay(feedConfig.updateIntervalMs)
            job = startFeedAsync(
                parentScope,
                channel,
                provider,
                handler,
                feedConfig,
                handlerResult,
                onRequest
            )
        }
    }

    suspend fun startFeedLoading(
        parentScope: CoroutineScope,
        provider: FeedSource<*>,
        feedConfig: FeedRequest,
        channel: SendChannel<FeedResult<DataType>>,
        handler: FeedParser<DataType>,
        handlerResult: FeedResult<DataType>
    ) = when (feedConfig.loadingStrategy) {
        LoadingStrategy.NETWORK_FALLBACK_TO_DISK -> startProviderNetworkFallbackToDisk(
            provider,
            feedConfig,
            handler
        )

        LoadingStrategy.DISK_THEN_NETWORK -> startProviderDiskThenNetwork(
            parentScope,
            provider,
            feedConfig,
            channel,
            handler,
            handlerResult
        )

        LoadingStrategy.NETWORK_ONLY -> startNetworkOnly(provider, feedConfig, handler)

        LoadingStrategy.DISK_ONLY -> loadFromDiskOnly(provider)
    }

    /**
     * With a null fallback, an exception on the final attempt gives a failed result carrying that
     * exception.
     */
    suspend fun startNetworkOnly(
        provider: FeedSource<*>,
        feedConfig: FeedRequest,
        handler: FeedParser<DataType>
    ): StreamResult2 = startProviderNetworkAttempt(
        0,
        provider,
        null,
        feedConfig,
        handler
    )

    fun cancel() {
        job?.cancel()
    }
}
