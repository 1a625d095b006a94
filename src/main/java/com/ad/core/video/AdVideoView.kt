/*
 * Hosts an ad video inside a FrameLayout and relays between the view system and a
 * VideoServiceEvents client. Attaching to a window registers the view with VideoViewRegistry and
 * connects the client, and detaching unregisters it and disconnects. Service callbacks create and
 * remove an AspectRatioFrameLayout, set its aspect ratio, and track the click-through URL and
 * foreground flag. Surface callbacks hand the current Surface to the client or clear it. State
 * changes reach the registry and client only when the displayed state changes, and that state
 * reads MINIMIZED while in the background.
 */
package com.ad.core.video

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.Gravity
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import videoclient.VideoServiceEvents
import videoview.AdState
import videoview.ResizeMode
import videoview.VideoSurfaceType
import videoview.VideoViewRegistry

internal class AdVideoView protected constructor(context: Context) : FrameLayout(context), VideoServiceEvents.VideoEventListener,
    SurfaceHolder.Callback, TextureView.SurfaceTextureListener {

    @Keep
    interface Listener {
        fun onVideoBufferingEnd(adVideoView: AdVideoView)
        fun onVideoBufferingStart(adVideoView: AdVideoView)
        fun onVideoClickThroughChanged(adVideoView: AdVideoView, clickThroughUrl: String?)
        fun onVideoEnded(adVideoView: AdVideoView)
        fun onVideoStarted(adVideoView: AdVideoView)
        fun shouldOverrideVideoClickThrough(adVideoView: AdVideoView): Boolean
        fun willLeaveApplication(adVideoView: AdVideoView)
    }

    var resizeMode: ResizeMode = ResizeMode.RESIZE_MODE_FIT
        set(value) {
            field = value
            // If the frame does not exist yet, the value is only stored; onVideoCreated applies it
            // when the frame is built.
            aspectRatioFrameLayout?.setResizeMode(value.rawValue)
        }
    val videoSurfaceType: VideoSurfaceType = VideoSurfaceType.NONE
    val videoViewId: Int = View.generateViewId()
    private var clickThroughUrl: String? = null
    private var inForeground: Boolean = false
    private var state: AdState? = null

    internal var aspectRatioFrameLayout: AspectRatioFrameLayout? = null
    private var surfaceView: SurfaceView? = null
    private var textureView: TextureView? = null
    private var surface: Surface? = null

    /**
     * A copy-on-write list, so reads through friendlyObstructionList are not disturbed by
     * concurrent writes.
     */
    private var friendlyObstructions: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList()
    internal lateinit var videoClient: VideoServiceEvents
        private set
    /**
     * Held weakly, so this view does not keep the listener alive; once it is collected, every
     * listener call is skipped.
     */
    internal var listenerRef: WeakReference<Listener>? = null

    val clickThroughUrlString: String?
        get() = clickThroughUrl

    val friendlyObstructionList: List<Any>
        get() = friendlyObstructions.toList()

    /**
     * The stored state is reported only in the foreground. For example, a stored state X reads as
     * MINIMIZED while in the background and as X once in the foreground.
     */
    fun getState(): AdState? = if (inForeground) state else AdState.MINIMIZED

    private fun attachVideoSurface() {
        if (videoSurfaceType == VideoSurfaceType.NONE) {
            return
        }
        // The surface kind is chosen again here, and the same test is repeated in
        // detachVideoSurface, so both must agree. AUTO_SELECT picks SurfaceView without hardware
        // acceleration and TextureView with it.
        if (videoSurfaceType == VideoSurfaceType.SURFACE_VIEW || ( videoSurfaceType == VideoSurfaceType.AUTO_SELECT && !this.isHardwareAccelerated)) {
            surfaceView = SurfaceView(context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            }
            aspectRatioFrameLayout?.addView(surfaceView)
            surfaceView?.holder?.addCallback(this)
        } else if (videoSurfaceType == VideoSurfaceType.TEXTURE_VIEW || ( videoSurfaceType == VideoSurfaceType.AUTO_SELECT && this.isHardwareAccelerated)) {
            textureView = TextureView(context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            }
            aspectRatioFrameLayout?.addView(textureView)
            textureView?.surfaceTextureListener = this
        }
    }

    private fun detachVideoSurface() {
        if (videoSurfaceType == VideoSurfaceType.NONE) {
            return
        }
        if (videoSurfaceType == VideoSurfaceType.SURFACE_VIEW || ( videoSurfaceType == VideoSurfaceType.AUTO_SELECT && !this.isHardwareAccelerated)) {
            surfaceView?.holder?.removeCallback(this)
            aspectRatioFrameLayout?.removeView(surfaceView)
            surfaceView = null
            // The client drops its surface before the view is gone, so it is never left rendering
            // into a removed target.
            videoClient.clearSurface()
        } else if (videoSurfaceType == VideoSurfaceType.TEXTURE_VIEW || ( videoSurfaceType == VideoSurfaceType.AUTO_SELECT && this.isHardwareAccelerated)) {
            textureView?.surfaceTextureListener = null
            aspectRatioFrameLayout?.removeView(textureView)
            textureView = null
            videoClient.clearSurface()
            // Only the TextureView branch releases the Surface, because that Surface was built
            // here from the SurfaceTexture.
            surface?.release()
        } else {
            return
        }
        surface = null
    }

    override fun onVideoCreated(vid: Int) {
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        }
        aspectRatioFrameLayout = AspectRatioFrameLayout(context).apply {
            isClickable = true
        }
        aspectRatioFrameLayout?.setLayoutParams(params)
        aspectRatioFrameLayout?.setResizeMode(resizeMode.rawValue)
        aspectRatioFrameLayout?.setBackgroundColor(Color.TRANSPARENT)
        addView(aspectRatioFrameLayout)
        // attachVideoSurface adds into aspectRatioFrameLayout, so the frame must be created first.
        attachVideoSurface()
    }

    override fun onVideoDestroyed(vid: Int) {
        // The surface must be detached before the frame is cleared, because detaching removes the
        // surface view from that frame.
        detachVideoSurface()
        removeView(aspectRatioFrameLayout)
        aspectRatioFrameLayout = null
    }

    override fun updateAspectRatio(vid: Int, width: Int, height: Int) {
        // A 1920×1080 video gives 1.777…; if either side is 0, the ratio falls back to 1f instead
        // of dividing by zero or producing 0.
        val aspectRatio = if (height != 0 && width != 0) width * 1f / height else 1f
        aspectRatioFrameLayout?.setAspectRatio(aspectRatio)
    }

    override fun onForegroundChanged(vid: Int, isInForeground: Boolean) {
        setInForeground(isInForeground)
    }

    override fun onVideoClickThroughChanged2(vid: Int, videoClickThrough: String?) {
        println("AdVideoView: onVideoClickThroughChanged: vid = $vid, videoClickThrough = $videoClickThrough")
        clickThroughUrl = videoClickThrough
        listenerRef?.get()?.onVideoClickThroughChanged(this, videoClickThrough)
    }

    fun handleClickThrough() {
        // Null or blank URLs are ignored, so a click does nothing until the service reports a
        // click-through.
        if (clickThroughUrl.isNullOrBlank()) {
            return
        }
        // With no listener, or one that has been collected, the default is to open the URL.
        val overrideClickThrough = listenerRef?.get()?.shouldOverrideVideoClickThrough(this) ?: false
        if (!overrideClickThrough) {
            listenerRef?.get()?.willLeaveApplication(this)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(clickThroughUrl)).apply {
                // NEW_TASK is required when startActivity is called from a context that may not be
                // an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
            release()
        }
    }

    fun release() {
        videoClient.release()
        VideoViewRegistry.release(videoViewId)
    }

    fun unregister() {
        VideoViewRegistry.unregister(this)
        videoClient.disconnect()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The zero-delay post runs connect on a later loop pass, after register below has already
        // run.
        postDelayed({
            videoClient.connect()
        }, 0)
        VideoViewRegistry.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregister()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // ACTION_MASK strips the pointer-index bits, so only the UP action triggers forwarding and
        // click-through handling.
        if (ev != null && ev.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
            videoClient.onTouchEvent(ev)
            handleClickThrough()
        }
        // Returning false never steals the gesture, so child views still receive every event.
        return false
    }

    // region SurfaceTextureListener
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // The Surface is kept so it can be released later, in the destroy and size-change
        // handlers.
        val newSurface = Surface(surfaceTexture)
        surface = newSurface
        videoClient.setSurface(newSurface)
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        videoClient.clearSurface()
        surfaceTexture.release()
        surface?.release()
        surface = null
        // Returning false means the framework will not release the texture, so it is released
        // explicitly above.
        return false
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // The client is cleared and the old Surface is released before a new Surface is wrapped
        // around the same texture.
        videoClient.clearSurface()
        surface?.release()
        val newSurface = Surface(surfaceTexture)
        surface = newSurface
        videoClient.setSurface(newSurface)
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
        // no-op
    }
    // endregion

    internal fun setInForeground(value: Boolean) {
        // The state shown before the change is captured. Switching to the foreground with stored
        // state MINIMIZED leaves the shown state unchanged, so nothing is sent.
        val oldDisplayState = getState()
        inForeground = value
        if (oldDisplayState != getState()) {
            VideoViewRegistry.updateState(videoViewId, getState());
            videoClient.setState(getState())
        }
    }

    fun setListener(listener: Listener?) {
        listenerRef = if (listener == null) {
            null
        } else {
            WeakReference(listener)
        }
    }

    fun setState(value: AdState) {
        val oldState = state
        state = value
        // The stored state is always updated. Notifications are sent only in the foreground, and
        // setInForeground sends the stored state later once the view becomes visible.
        if (inForeground && oldState != value) {
            VideoViewRegistry.updateState(videoViewId, value);
            videoClient.setState(state)
        }
    }

    // region SurfaceHolder.Callback
    override fun surfaceChanged(
        holder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int,
    ) {
        // Each size or format change passes the holder's current Surface to the client again.
        surface = holder.surface
        videoClient.setSurface(holder.surface)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surface = holder.surface
        videoClient.setSurface(holder.surface)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        videoClient.clearSurface()
        // This releases the Surface that surfaceCreated or surfaceChanged stored from the holder.
        surface?.release()
        surface = null
    }
    // endregion

    companion object
}
