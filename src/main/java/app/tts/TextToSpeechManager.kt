package app.tts

import android.annotation.TargetApi
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.Locale
import logging.logDebug
import logging.logVerbose

/**
 * Manages speaking with Text To Speech engine
 *
 * Can be asked to speak at any time (the engine is initialised first if needed)
 * and lets you check when text has finished speaking
 */
object TextToSpeechManager : TextToSpeech.OnInitListener {
    /**
     * This is a singleton, so there is one engine, one pending speech callback and one locale at a
     * time.
     */
    private var tts: TextToSpeech? = null
    private var ready: Boolean = false
    private var listener: InitListener? = null

    private var callback: SpeechCallback? = null
    private var locale: Locale? = null

    /**
     * Done and error clear the shared callback so a later utterance can't notify an old listener.
     * Start keeps it because done or error still follows.
     */
    private class UtteranceListener : UtteranceProgressListener() {
        override fun onDone(utteranceId: String) {
            callback?.onDone(utteranceId)
            callback = null
        }

        override fun onError(utteranceId: String) {
            callback?.onError(utteranceId)
            callback = null
        }

        override fun onStart(utteranceId: String) {
            callback?.onStart(utteranceId)
        }
    }

    private fun speakWithCallback(words: String, isHQ: Boolean, listener: SpeechCallback?) {
        // This replaces any callback still waiting on an earlier utterance, which then gets no
        // further events.
        callback = listener
        speak2(words, isHQ)
    }

    /**
     * Speak using TTS on Lollipop+
     */
    @TargetApi(21)
    private fun speakNative(words: String) {
        // The id comes from this object's hash code, so every utterance shares the same id.
        val utteranceId = "" + this.hashCode()
        // QUEUE_FLUSH drops anything queued or speaking, so the newest request interrupts the
        // previous one.
        tts?.speak(words, TextToSpeech.QUEUE_FLUSH, null, utteranceId)
    }

    /**
     * Initiate TTS engine
     */
    fun init(
        context: Context,
        listener: InitListener,
        locale: Locale?
    ) {
        this.listener = listener
        this.locale = locale
        // The old engine is shut down and readiness cleared, so speak2 ignores requests until
        // onInit succeeds for the new engine.
        this.tts?.shutdown()
        this.ready = false
        // Initialisation completes later through onInit on this object.
        this.tts = TextToSpeech(context, this)
    }

    /**
     * Speaks the message on the main thread, initialising the engine first if needed
     */
    fun speakOnMain(
        context: Context,
        message: String,
        callback: SpeechCallback?,
        locale: Locale?
    ) {
        // The call returns at once, and the readiness check and any init run later on the main
        // thread.
        Handler(Looper.getMainLooper()).post {
            if (ready) {
                speakWithCallback(message, true, callback)
            } else {
                // Each call made while not ready builds a new engine. A second call before init
                // finishes replaces the first caller's listener.
                init(context, object : InitListener {
                    override fun onInit(status: Int) {
                        if (status == TextToSpeech.SUCCESS) {
                            speakWithCallback(message, true, callback)
                        } else {
                            // On init failure the message text is passed as the utterance id.
                            callback?.onError(message)
                        }
                    }
                }, locale ?: Locale.getDefault())
            }
        }
    }

    /**
     * Speaks the words if the engine is initialised
     */
    fun speak2(words: String, isHQ: Boolean) {
        this.logDebug("speak($words)")
        if (ready) {
            if (isHQ) {
                speakNative(words)
            } else {
                speakNative(words)
            }
        } else {
            this.logVerbose("TextToSpeech not initialised")
        }
    }

    override fun onInit(status: Int) {
        logDebug("onInit($status)")
        if (status == TextToSpeech.SUCCESS) {
            // The language is applied only if the engine reports at least LANG_AVAILABLE. A null
            // engine counts as not supported.
            if ((tts?.isLanguageAvailable(locale) ?: TextToSpeech.LANG_NOT_SUPPORTED) >= TextToSpeech.LANG_AVAILABLE) {
                this.tts?.language = locale
            } else {
                logDebug("Using default language")
            }
            this.tts?.setOnUtteranceProgressListener(UtteranceListener())
            // Ready is set only on success, but the listener receives the raw status either way.
            this.ready = true
        }
        listener?.onInit(status)
    }

    /**
     * Called after Text To Speech engine is loaded
     */
    interface InitListener {
        /**
         * Called after Text To Speech engine is loaded
         */
        fun onInit(status: Int)
    }

    /**
     * Speech callback
     */
    interface SpeechCallback {
        /**
         * Triggered when TTS engine starts speaking an utterance
         * @param utteranceId
         */
        fun onStart(utteranceId: String)

        /**
         * Triggered when TTS engine finished speaking an utterance
         * @param utteranceId
         */
        fun onDone(utteranceId: String)

        /**
         * Triggered when there was an error creating speaking.
         */
        fun onError(utteranceId: String)
    }
}
