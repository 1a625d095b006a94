/*
 * Holds one shared languages feed, the last loaded Languages and the selected language code, and
 * resolves the strings for that code. init builds a GET request with basic-auth JSON headers and
 * the bundled languages.json, using the DISK_THEN_NETWORK strategy. It then collects the feed's
 * results on an IO coroutine, storing only successful data. getStrings reads whatever was stored
 * last, and cleanUp stops the feed and resets all state.
 */
package com.renvolia.templateapp.core.languages

import app.feed4.HttpMethod
import app.feed3.FeedConfig
import app.feed3.FeedHeaders
import app.feed3.FeedLoader
import app.feed4.FeedRequest
import app.feed4.LoadingStrategy
import app.resource.BundledResourceManager
import app.startup.ConfigElementSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.logDebug
import logging.logInfo
import logging.logVerbose
import logging.logWarning

object LanguagesFeedRepo {

	// feed
	var feed: LanguagesFeed? = null
		private set
	/**
	 * Stays null until the first successful result arrives, so getStrings returns the defaults
	 * until then.
	 */
	var languages: Languages? = null

	// current language
	private var languageCode: String = "en"

	/**
	 * The feed is stopped before the reference is cleared, because stopFeed reaches the feed only
	 * through this reference.
	 */
	fun cleanUp() {
		stopFeed()
		feed = null
		languages = null
		languageCode = "en"
	}

	/**
	 * A missing api attribute gives an empty URL, and a missing bundled resource gives res -1 and
	 * a null descriptor. The collecting coroutine is tied to no outer scope and ends only when the
	 * subscription channel closes.
	 */
	fun init(config: ConfigElementSource, username: String, password: String) {
		logDebug(this, "init")
		// config
		val feedConfig =
			FeedConfig(
				"LanguagesFeed",
				config.getAttribute("api", "languages") ?: "",
				res = BundledResourceManager.resourceMap?.get("languages.json")?.resId ?: -1,
				method = HttpMethod.GET,
				headerBuilder = FeedHeaders(
					basicAuthUsername = username,
					basicAuthPassword = password,
					contentType = "application/json",
				)
			)
		// provider
		val provider = FeedLoader(feedConfig)
		// strategy
		val loadingStrategy = LoadingStrategy.DISK_THEN_NETWORK
		// local file
		val localFileDescriptor = BundledResourceManager.resourceMap?.get("languages.json")
		// request
		val request =
			FeedRequest(
				loadingStrategy = loadingStrategy,
				provider = provider,
				bundledResourceDescriptor = localFileDescriptor,
			)
		// feed
		feed = LanguagesFeed(request)
		// refresh
		CoroutineScope(Dispatchers.IO).launch {
			// subscribe
			feed?.openSubscription()?.consumeEach { feedResult ->
				if (feedResult.successful == true) {
					logInfo(this, "Languages feed refreshed successfully")
					// A failure keeps the previous languages value, so the last good data survives
					// later failures.
					languages = feedResult.data
				} else {
					// A failure that carries an exception is logged as a warning; one without an
					// exception is logged only at verbose level.
					feedResult.exception?.let {
						logWarning(it, it, "Problem loading languages feed")
					} ?: run {
						logVerbose(this, "Problem loading languages feed")
					}
				}
			}
		}
	}

	fun setLanguageCode(languageCode: String) {
		logDebug(this, "setLanguageCode($languageCode)")
		this.languageCode = languageCode
	}

	/**
	 * Falls back to DEFAULT_STRINGS when nothing is loaded yet or when the lookup for the current
	 * code yields no strings.
	 */
	fun getStrings(): Languages.Language.Strings =
		languages?.getLanguage(languageCode)?.strings
			?: Languages.DEFAULT_STRINGS

	/**
	 * The JvmName keeps this getter from clashing on the JVM with the getStrings() method.
	 */
	val strings: Languages.Language.Strings @JvmName("currentStrings") get() = getStrings()

	fun stopFeed() {
		feed?.stopFeed()
	}

}
