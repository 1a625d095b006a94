/*
 * A bound service that reports its process's foreground state to a client over Messenger IPC. Each
 * bind or rebind creates a fresh ProcessIpcModel with the service as its listener and sets up the
 * app context. The client then sends its own Messenger and an initialize request, which starts the
 * model. Foreground changes go back as MSG_FOREGROUND_STATUS_RESPONSE with arg1 set to 1 or 0.
 * Unbinding, destruction or a failed send releases the model, the client messenger and the app
 * context.
 */
package com.ad.core.multiprocess.ipc

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import appcontext.AppContextHolder
import com.ad.core.multiprocess.internal.ProcessIpcModel
import foreground.ForegroundMonitor
import ipcmessage.IpcMessageType
import java.lang.ref.WeakReference
import logging.SdkLogger
import util.ThrowableUtils

internal class ProcessIpcService : Service(), ForegroundMonitor.Listener {

    private val messenger: Messenger = Messenger(ServiceIncomingHandler(this))
    private var clientMessenger: Messenger? = null
    var ipcModel: ProcessIpcModel? = null
        private set

    /**
     * Runs on the main looper and holds the service weakly, so a message that arrives after the
     * service is gone is logged and then dropped.
     */
    class ServiceIncomingHandler(service: ProcessIpcService) : Handler(Looper.getMainLooper()) {
        private val serviceRef = WeakReference(service)

        override fun handleMessage(msg: Message) {
            // Looked up only for the log line; it is null when the code matches no IpcMessageType.
            val eventType = IpcMessageType.values().firstOrNull {
                it.code == msg.what
            }
            SdkLogger.debug(TAG, "ServiceIncomingHandler:handleMessage: receiving msg what = ${msg.what} - $eventType, arg1 = ${msg.arg1}, arg2 = ${msg.arg2}, data = ${msg.data}, replyTo = ${msg.replyTo}")
            val service = serviceRef.get()
            // The client messenger has to arrive before the initialize request. Starting the model
            // can report the current state at once, and sends are skipped while no messenger is
            // set.
            if (msg.what == IpcMessageType.MSG_SEND_CLIENT_MESSENGER.code) {
                service?.setClientMessenger(msg.replyTo)
            } else if (msg.what == IpcMessageType.MSG_INITIALIZE_REQUEST.code) {
                service?.ipcModel?.start()
            } else {
                super.handleMessage(msg)
            }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        ipcModel = ProcessIpcModel()
        ipcModel!!.addListener(this)
        AppContextHolder.init(this.applicationContext)
        return messenger.binder
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        release()
        super.onDestroy()
    }

    /**
     * Called only after onUnbind returned true. The binder from onBind is reused, so only the
     * model, the listener and the context are rebuilt.
     */
    override fun onRebind(intent: Intent) {
        ipcModel = ProcessIpcModel()
        ipcModel!!.addListener(this)
        AppContextHolder.init(this.applicationContext)
    }

    /**
     * Shared by unbind, destroy and failed sends. Stopping the model also clears its listeners, so
     * no further callbacks reach this service.
     */
    private fun release() {
        ipcModel?.stop()
        ipcModel = null
        clientMessenger = null
        AppContextHolder.clear()
    }

    override fun onUnbind(intent: Intent): Boolean {
        release()
        // return true to get a call to onRebind
        return true
    }

    override fun onForegroundStateChanged(newForegroundState: Boolean) {
        sendMessageToClient(
            IpcMessageType.MSG_FOREGROUND_STATUS_RESPONSE,
            if (newForegroundState) {
                1
            } else {
                0
            },
            null,
        )
    }

    fun sendMessageToClient(
        msgType: IpcMessageType,
        argInt: Int,
        bundle: Bundle?,
    ) {
        SdkLogger.debug(TAG, "sendMessageToClient: sending msgType = $msgType, argInt = $argInt, bundle = $bundle")
        try {
            // The pooled message carries the type code in what, the flag in arg1, and always 0 in
            // arg2.
            val msg = Message.obtain(null, msgType.code, argInt, 0)
            if (bundle != null) {
                msg.data = bundle
            }
            clientMessenger?.send(msg)
        } catch (e: RemoteException) {
            SdkLogger.error(TAG, "sendMessageToClient: RemoteException while sending message to view: ${ThrowableUtils.stackTraceToString(e)}")
            // A RemoteException means the client cannot be reached. Releasing here makes later
            // sends find no messenger and skip.
            release()
            e.printStackTrace()
        }
    }

    fun setClientMessenger(msgr: Messenger?) {
        clientMessenger = msgr
    }

    companion object {
        private const val TAG = "ProcessIpcService"
    }
}
