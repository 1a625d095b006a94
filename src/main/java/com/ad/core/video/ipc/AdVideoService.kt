/*
 * Hosts video controllers in a bound service and relays commands and events between them and
 * client processes through Messengers, keyed by a numeric video id taken from the bind intent's
 * data string. Binding creates a controller and returns a Messenger whose handler routes each
 * incoming request to the controller named in arg2. Responses reach a client only after it has
 * sent its own Messenger with MSG_SEND_CLIENT_MESSENGER; before that, events are dropped.
 * Unbinding, or a failed send, cleans up the controller and forgets the client Messenger for that
 * id.
 */
package com.ad.core.video.ipc

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.Parcelable
import android.os.RemoteException
import android.view.MotionEvent
import android.view.Surface
import java.lang.ref.WeakReference
import r3.Log2
import numeric.ExceptionUtils
import w2.AdState
import x2.VideoController
import x2.VideoServiceEvents
import y3.MessageType

class AdVideoService : Service(), VideoServiceEvents.VideoEventListener {
    private val bindMessengers = mutableMapOf<Int, Messenger>()
    private val clientMessengers = mutableMapOf<Int, Messenger>()
    private val videoControllers = mutableMapOf<Int, VideoController>()

    private fun parseVideoId(intent: Intent): Int? {
        val dataString = intent.dataString ?: return null
        if (!dataString.startsWith("content://")) return null
        return dataString.substring(10).toIntOrNull()
    }

    private fun removeVideo(videoViewId: Int) {
        // The listener is cleared before cleanUp, so the controller no longer holds this service
        // as its listener while it tears down; the bind Messenger stays in bindMessengers.
        videoControllers[videoViewId]?.setEventListener(null)
        videoControllers[videoViewId]?.cleanUp()
        clientMessengers.remove(videoViewId)
        videoControllers.remove(videoViewId)
    }

    // Message handling
    class ServiceHandler(service: AdVideoService) : Handler(Looper.getMainLooper()) {
        /**
         * Held weakly so queued messages do not keep a destroyed service reachable; once it is
         * gone every request is ignored.
         */
        private val serviceRef: WeakReference<AdVideoService> = WeakReference(service)

        override fun handleMessage(msg: Message) {
            val service = serviceRef.get()

            if (msg.what == MessageType.MSG_SEND_CLIENT_MESSENGER.value) {
                // replyTo becomes the channel for all later responses to the id in arg2, replacing
                // any earlier one.
                service?.getClientMessengers()?.set(msg.arg2, msg.replyTo)
            } else if (msg.what == MessageType.MSG_INITIALIZE_REQUEST.value) {
                service?.getVideoControllers()?.get(msg.arg2)?.initialize()
            } else if (msg.what == MessageType.MSG_SET_SURFACE_REQUEST.value) {
                val surface = msg.data.getParcelable<Parcelable>("surface") as? Surface
                if (surface != null) service?.getVideoControllers()?.get(msg.arg2)?.setSurface(surface)
            } else if (msg.what == MessageType.MSG_CLEAR_SURFACE_REQUEST.value) {
                service?.getVideoControllers()?.get(msg.arg2)?.clearSurface()
            } else if (msg.what == MessageType.MSG_FIRE_CLICK_TRACKINGS_REQUEST.value) {
                service?.getVideoControllers()?.get(msg.arg2)?.fireClickTrackings()
            } else if (msg.what == MessageType.MSG_SET_AD_VIDEO_STATE_REQUEST.value) {
                // arg1 carries the state value; an unknown value yields null and the request is
                // ignored.
                val videoState = AdState.fromValue(msg.arg1)
                if (videoState != null) service?.getVideoControllers()?.get(msg.arg2)?.setAdVideoState(videoState)
            } else if (msg.what == MessageType.MSG_NOTIFY_MOTION_EVENT_UP_REQUEST.value) {
                val event = msg.data.getParcelable<Parcelable>("event") as? MotionEvent
                if (event != null) service?.getVideoControllers()?.get(msg.arg2)?.notifyMotionEventUp(event)
            } else {
                super.handleMessage(msg)
            }
        }
    }

    // Video controller event listener
    override fun onInitialized(vid: Int) {
        sendMessageToClient(vid, MessageType.MSG_INITIALIZE_RESPONSE, 0, null)
    }

    override fun onCleanedUp(vid: Int) {
        sendMessageToClient(vid, MessageType.MSG_CLEAN_UP_RESPONSE, 0, null)
    }

    override fun onVideoSizeChanged(vid: Int, width: Int, height: Int) {
        val bundle = Bundle()
        bundle.putInt("videoWidth", width)
        bundle.putInt("videoHeight", height)
        sendMessageToClient(vid, MessageType.MSG_ON_VIDEO_SIZE_CHANGED_RESPONSE, 0, bundle)
    }

    override fun onAppStateChanged(vid: Int, isInForeground: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("isInForeground", isInForeground)
        sendMessageToClient(vid, MessageType.MSG_ON_APP_STATE_CHANGED_RESPONSE, 0, bundle)
    }

    override fun onVideoClickThroughChanged(vid: Int, videoClickThrough: String?) {
        val bundle = Bundle()
        bundle.putString("videoClickThrough", videoClickThrough)
        sendMessageToClient(vid, MessageType.MSG_ON_VIDEO_CLICK_THROUGH_CHANGED_RESPONSE, 0, bundle)
    }

    // Service lifecycle
    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        bindMessengers.clear()
        clientMessengers.clear()
        videoControllers.clear()
        super.onDestroy()
    }

    /**
     * An intent without a parseable id gets no binder; otherwise a new controller replaces any
     * existing one for this id.
     */
    override fun onBind(intent: Intent): IBinder? {
        val vid = parseVideoId(intent) ?: return null
        val messenger = Messenger(ServiceHandler(this))
        bindMessengers[vid] = messenger
        videoControllers[vid] = VideoController(vid)
        videoControllers[vid]?.setEventListener(this@AdVideoService)
        return messenger.binder
    }

    /**
     * Only a fresh controller is created here, replacing the one removed on unbind; no new
     * Messenger is made.
     */
    override fun onRebind(intent: Intent) {
        val vid = parseVideoId(intent) ?: return
        videoControllers[vid] = VideoController(vid)
        videoControllers[vid]?.setEventListener(this@AdVideoService)
    }

    override fun onUnbind(intent: Intent): Boolean {
        val vid = parseVideoId(intent)
        if (vid != null) {
            removeVideo(vid)
        }
        // Returning true asks the system to call onRebind, rather than onBind, when a client binds
        // again with the same intent.
        return true
    }

    // Messages
    fun getClientMessengers(): MutableMap<Int, Messenger> {
        return clientMessengers
    }

    fun getVideoControllers(): MutableMap<Int, VideoController> {
        return videoControllers
    }

    fun sendMessageToClient(vid: Int, msgType: MessageType, argInt: Int, bundle: Bundle?) {
        try {
            // argInt travels as arg1 and arg2 is always 0, so the video id is not in the message.
            val msg = Message.obtain(null, msgType.value, argInt, 0)
            if (bundle != null) msg.data = bundle
            // Without a registered client Messenger the message is silently dropped.
            clientMessengers[vid]?.send(msg)
        } catch (e: RemoteException) {
            Log2.e("AdVideoService", "sendMessageToClient: [$vid]: RemoteException while sending message to view: ${ExceptionUtils.getStackTraceString(e)}")
            // A RemoteException means the client can no longer be reached, so that video's
            // controller is torn down.
            removeVideo(vid)
            e.printStackTrace()
        }
    }
}
