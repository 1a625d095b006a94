/*
 * Collects an image URL, a fallback URL and resource, a size, a tint and an alpha, then loads
 * through Glide either into an ImageView (into) or, without a view, into an ImageLoadListener
 * (prefetch). into runs loadWithFallback and then loadImage; a null or invalid URL or a failed
 * load drops to loadErrorImage, which tries errorImageUrl with errorTransform and finally the
 * error resource. prefetch mirrors that chain with loadSized and loadIntoTarget. Successful view
 * loads are tinted and faded in by applyTintAndSet. While offline, loadImage and loadSized read
 * only from the cache.
 */
package app.imageload

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.util.SparseArray
import android.widget.ImageView
import androidauto.toAlbumArtUri
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import drawable.DrawableTinter
import com.bumptech.glide.load.DataSource as a_2
import com.bumptech.glide.load.engine.DiskCacheStrategy as j_2
import com.bumptech.glide.load.engine.GlideException as q_2
import image.request.ImageLoadListener
import image.request.ImageRequestBuilder
import image.request.ImageTransform
import app.ui.isDestroyed2 as isDestroyed
import logging.logWarning
import app.network.isConnected
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation as f_2
import text.ColorParser
import java.io.File
import com.bumptech.glide.request.target.CustomTarget as c_2
import com.bumptech.glide.request.target.Target as i_2

/**
 * Constructor arguments only seed the mutable fields below, and imageRes is stored as
 * placeholderRes.
 */
class GlideImageRequest(imageUrl: String? = null, imageRes: Int? = null,
                        errorImageUrl: String? = null,
                        errorImageRes: Int? = null,
                        imageWidth:Int? = null,
                        imageHeight: Int? = null)
    : ImageRequestBuilder<f_2> {
    /**
     * Applied to the main URL in loadImage and loadSized; null means no transformation.
     */
    private var transform: f_2? = null
    /**
     * Used instead of transform whenever the error URL is loaded, on both the view path and the
     * listener path.
     */
    private var errorTransform: f_2? = null
    private var placeholderRes: Int? = null
    /**
     * Null or negative means no fixed size; loadImage and loadSized each map it differently.
     */
    var imageWidth: Int? = null
        private set
    var imageHeight: Int? = null
        private set
    /**
     * Tint for Glide results, and through into also the tint for the error resource drawn by
     * applyPlaceholder.
     */
    private var color: Int?  = null
    /**
     * When this is present together with color, applyTintAndSet calls tintWithColorMap instead of
     * the plain tint.
     */
    private var colorMap: SparseArray<Int>? = null
    /**
     * Applied after any tint, both to Glide results and to error resources.
     */
    private var alpha: Float? = null
    var imageUrl: String? = null
    var errorImageRes: Int? = null
        private set
    var errorImageUrl: String? = null
        private set

    init {
        this.imageUrl = imageUrl
        placeholderRes = imageRes
        this.errorImageUrl = errorImageUrl
        this.errorImageRes = errorImageRes
        this.imageWidth = imageWidth
        this.imageHeight = imageHeight
    }

    /**
     * Last-resort fallback that sets a drawable resource on the view directly, bypassing Glide; a
     * null view or a Resources.NotFoundException returns before any tint or alpha is applied.
     */
    private fun applyPlaceholder(resId: Int, imageColor: Int?, imgVw: ImageView?) {
        if (imgVw == null) {
            return
        }

        try {
            imgVw.setImageResource(resId)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
            return
        }

        // Reads back what the view now holds, so the tint and alpha act on the drawable that is
        // actually shown.
        val drawable = imgVw.drawable

        if (imageColor != null) {
            DrawableTinter.tint(drawable, imageColor)
        }

        alpha?.let {
           if(drawable != null) DrawableTinter.applyAlpha(drawable, it)
        }

    }

    /**
     * Drives the view path. The error chain starts at once when loadImage rejects the URL and
     * returns false, or later from Glide's failure callback.
     */
    private fun loadWithFallback(imageUrl: String?, errorUrl: String?,
                                 errorRes: Int?, imageColor: Int?,
                                 imgVw: ImageView,imageWidth: Int?,
                                 imageHeight: Int?) {
        val context = imgVw.context

        if(!loadImage(context, imageUrl, transform, object: RequestListener<Drawable> {
                // Returning true tells Glide the failure is handled, so it does not show an error
                // drawable of its own.
                override fun onLoadFailed(e: q_2?, model: Any?, target: i_2<Drawable>, isFirstResource: Boolean): Boolean {

                    if (context != null) {
                        // Posting defers the error load until this callback has returned, because
                        // Glide does not allow a new load to start from inside a request callback;
                        // a destroyed context drops the load.
                        Handler(context.mainLooper).post {
                            if (context.isDestroyed()) return@post

                            loadErrorImage(context, errorUrl, errorRes, imageColor, imgVw, imageWidth, imageHeight)
                        }
                    }

                    return true
                }
                // Returning true stops Glide from setting the resource itself, so applyTintAndSet
                // is what hands it to the target.
                override fun onResourceReady(resource: Drawable,model: Any,target: i_2<Drawable>,dataSource: a_2,isFirstResource: Boolean
                    ): Boolean {
                    applyTintAndSet(target, resource)
                    return true

                }

            },imgVw, imageWidth, imageHeight)){

            loadErrorImage(context, errorUrl, errorRes, imageColor, imgVw, imageWidth, imageHeight)

        }
    }

    /**
     * Returns true as soon as a Glide load is started, whatever its outcome. A null URL, or one
     * that ColorParser.isValidUrl rejects, returns false with nothing started.
     */
    private fun loadImage(ctx: Context, url: String?, transform: f_2?,
                          requestListener: RequestListener<Drawable>?,
                          imgVw: ImageView,
                          imageWidth: Int?,
                          imageHeight: Int?): Boolean {
        var imageWidth = imageWidth
        var imageHeight = imageHeight
        val context = ctx
        // Null sizes become -1, and the override is used only when both sizes are non-negative:
        // width 200 with a null height gives 200 and -1, so Glide sizes the image to the view.
        imageWidth = imageWidth ?: -1
        imageHeight = imageHeight ?: -1

        if (url != null && ColorParser.isValidUrl(url)) {

            var options = RequestOptions()
                    .diskCacheStrategy(j_2.AUTOMATIC)

            if (imageWidth >= 0 && imageHeight >= 0) {
                options = options.override(imageWidth, imageHeight)
            }

            if (transform != null) {
                options = options.transform(transform)
            }

            // With no connection only cached data is used, so a cache miss ends in onLoadFailed.
            options = options.onlyRetrieveFromCache(!context.isConnected)

            // For views that don't adjust their bounds, a copy of the current bitmap becomes the
            // placeholder, so the old image stays up during the load. The copy is taken before the
            // clear below.
            if (!imgVw.adjustViewBounds) {
                val drawable = imgVw.drawable
                if (drawable != null) {
                    options = options.placeholder(DrawableCopier.copyDrawable(imgVw.context, drawable))
                }
            }

            // Cancels any earlier request on this view before the new one starts.
            Glide.with(ctx).clear(imgVw)

            Glide.with(ctx)
                    .load(url)
                    .apply(options)
                    .listener(requestListener)
                    .into(imgVw)

            return true

        } else {
            return false
        }
    }

    /**
     * Viewless form of loadImage. The result reaches the caller only through requestListener,
     * because the CustomTarget below does nothing with it. A null context or an invalid URL
     * returns false.
     */
    private fun loadSized(ctx: Context?, url: String?,
                          transform: f_2?,
                          requestListener: RequestListener<Drawable>?,
                          imageWidth: Int?, imageHeight: Int?): Boolean {

        var imageWidth = imageWidth
        var imageHeight = imageHeight
        // For example, a null width becomes -1 here and Int.MIN_VALUE below, while a width of 300
        // passes through unchanged.
        imageWidth = imageWidth ?: -1
        imageHeight = imageHeight ?: -1

        if(ctx == null) return false

        if (url != null && ColorParser.isValidUrl(url)) {
            var options = RequestOptions()
                    .diskCacheStrategy(j_2.AUTOMATIC)

            // Negative sizes fall back to the original size
            if (imageHeight < 0) imageHeight = Int.MIN_VALUE
            if (imageWidth < 0) imageWidth = Int.MIN_VALUE

            if(transform != null) {
                options = options.transform(transform)
            }

            options = options.onlyRetrieveFromCache(!ctx.isConnected)

            Glide.with(ctx)
                    .load(url)
                    .apply(options)
                    .listener(requestListener)
                    .into(object: c_2<Drawable>(imageWidth, imageHeight){
                        // Delivery happens in requestListener; this target only supplies the
                        // requested size.
                        override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {

                        }

                        override fun onLoadCleared(placeholder: Drawable?) {

                        }
                    })
            return true
        }
        return false
    }

    // Applies the configured tint and alpha, then hands the drawable to the target with a cross-fade
    private fun applyTintAndSet(target: i_2<Drawable>, resource: Drawable) {
        // The colorMap path may return a new drawable, and a null result keeps the original; the
        // plain tint acts on the drawable passed in.
        var drawable = resource

        color?.let { colorValue ->
            val map = colorMap
            if (map != null) {
                drawable = DrawableTinter.tintWithColorMap(drawable, colorValue, map) ?: drawable
            } else {
                DrawableTinter.tint(drawable, colorValue)
            }
        }

        alpha?.let {
            DrawableTinter.applyAlpha(drawable, it)
        }

        // Fades the drawable in over 500 ms, with cross-fading of the previous image turned off.
        target.onResourceReady(drawable, com.bumptech.glide.request.transition.DrawableCrossFadeTransition(500, false))
    }

    /**
     * Second stage of the view path: it tries the error URL with errorTransform, then the error
     * resource. A failure here ends the chain.
     */
    private fun loadErrorImage(ctx: Context, errorUrl: String?, errorRes: Int?, imageColor: Int?,
                               imgVw: ImageView,imageWidth: Int?, imageHeight: Int?){

        val result = loadImage(ctx, errorUrl, errorTransform, object: RequestListener<Drawable> {

            override fun onLoadFailed(e: q_2?, model: Any?, target: i_2<Drawable>, isFirstResource: Boolean): Boolean {

                // An errorRes of 0 or below is treated as having no error resource.
                if (errorRes != null && errorRes > 0 ) {
                    applyPlaceholder(errorRes, imageColor, imgVw)
                }
                return true
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: i_2<Drawable>, dataSource: a_2, isFirstResource: Boolean): Boolean {

                applyTintAndSet(target, resource)
                return true
            }
        }, imgVw, imageWidth, imageHeight)

        // A false result means the error URL was null or invalid, so the resource is shown at once
        // instead of from a callback.
        if (!result && errorRes != null && errorRes > 0) {
            applyPlaceholder(errorRes,imageColor,imgVw)
        }


    }

    /**
     * Listener counterpart of loadErrorImage. It loads the error URL without a view, reports to
     * aimTarget and has no resource fallback.
     */
    private fun loadIntoTarget(ctx: Context, errorUrl: String?,
                               aimTarget: ImageLoadListener,
                               maxWidth: Int?, maxHeight: Int?) {

        val loaded = loadSized(ctx, errorUrl, errorTransform, object: RequestListener<Drawable> {

            override fun onLoadFailed(e: q_2?, model: Any?, target: i_2<Drawable>, isFirstResource: Boolean): Boolean {

                return if (target == null) {
                    true
                }
                else if (e == null) {
                    // Glide may fail without an exception, so one is created and aimTarget still
                    // receives an exception to inspect.
                    aimTarget.onLoadFailed(q_2("Error image failed to load"))
                }
                else{
                    aimTarget.onLoadFailed(e)
                }
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: i_2<Drawable>, dataSource: a_2, isFirstResource: Boolean): Boolean {
                return aimTarget.onResourceReady(resource)

            }
        }, maxWidth, maxHeight)

        // Covers a null or invalid error URL, which loadSized rejects before Glide sees it.
        if (!loaded) {
            aimTarget.onLoadFailed(q_2("No valid error image"))
        }

    }

    /**
     * Only records the URL; nothing loads until into or prefetch is called.
     */
    override fun load(url: String): ImageRequestBuilder<f_2> {
        imageUrl = url
        return this
    }

    override fun setResourceUrl(fallbackImage: String?) {
        this.errorImageUrl = fallbackImage
    }

    /**
     * Blocks the calling thread on future.get() until Glide has the file on disk, then turns that
     * file into a Uri. Any exception is logged, and the method returns null.
     */
    override fun getUri(context: Context, imageUrl: String): Uri? {
        var localUrl: Uri? = null
        var imageLoadOptions: RequestOptions = RequestOptions()
                .diskCacheStrategy(j_2.RESOURCE)
        if (this.errorImageRes != null && this.errorImageRes!! > 0){
            imageLoadOptions.error(this.errorImageRes!!)
        }

        try {
            val future = Glide.with(context)
                    .applyDefaultRequestOptions(imageLoadOptions)
                    .downloadOnly()
                    .load(imageUrl)
                    .submit(this.imageWidth?:0, this.imageHeight?: 0)

            val uri = future.get() as File
            localUrl = uri.toAlbumArtUri(context)

        } catch (e: Exception) {
            logWarning(this, e, "Failed to load image $imageUrl")
        }

        return localUrl

    }

    /**
     * Starts the view path with the current field values; tint and alpha are read again when a
     * result arrives.
     */
    override fun into(imgVw: ImageView) {
        loadWithFallback(imageUrl, errorImageUrl, errorImageRes, color, imgVw, imageWidth, imageHeight)
    }

    /**
     * Viewless path: it loads the main URL with transform, then the error URL through
     * loadIntoTarget. loadIntoTarget is reached at once for an invalid URL, or from a posted
     * callback after a Glide failure.
     */
    override fun prefetch(context: Context, target: ImageLoadListener) {
        val result = this.loadSized(context, imageUrl, transform, object : RequestListener<Drawable> {

            // Returns whatever the target reports, which Glide takes as whether the result was
            // consumed.
            override fun onResourceReady(resource: Drawable, model: Any, t: i_2<Drawable>, dataSource: a_2, isFirstResource: Boolean): Boolean {
                return target.onResourceReady(resource)
            }

            override fun onLoadFailed(e: q_2?, model: Any?, t: i_2<Drawable>,isFirstResource: Boolean): Boolean {
                // Retry with the error image on the main thread
                Handler(context.mainLooper).post {
                    // A destroyed context drops the retry.
                    if (context.isDestroyed()) return@post

                    loadIntoTarget(context, errorImageUrl, target, imageWidth, imageHeight)
                }


                return true
            }
        }, imageWidth, imageHeight)

        if(!result){
            loadIntoTarget(context, errorImageUrl, target, imageWidth, imageHeight)
        }
    }

    /**
     * Takes the transformation out of the holder now, so later changes to the holder have no
     * effect on this request.
     */
    override fun transform(transform: ImageTransform<f_2>): ImageRequestBuilder<f_2> {
        this.transform = transform.transform()
        return this
    }

    /**
     * Stored as errorTransform, which only error URL loads use.
     */
    override fun transformCenter(transform: ImageTransform<f_2>): ImageRequestBuilder<f_2> {

        errorTransform = transform.transform()
        return this
    }

    override fun preload(url: String) {
        imageUrl = url
    }

    override fun setPlaceholderRes(res: Int?) {
        placeholderRes = res
    }

    override fun setErrorRes(errorRes: Int?) {
        this.errorImageRes = errorRes
    }

    override fun setFallbackRes(fallbackRes: Int?) {
        imageWidth = fallbackRes
    }

    override fun setMaxHeight(maxHeight: Int?) {
        imageHeight = maxHeight
    }

    /**
     * The value lands in imageWidth. into applies it only when a height is set too, so
     * overrideWidth(200) alone loads at the view's size.
     */
    override fun overrideWidth(maxWidth: Int): ImageRequestBuilder<f_2> {
        setFallbackRes(maxWidth)
        return this
    }

    override fun placeholder(resId: Int): ImageRequestBuilder<f_2> {
        setErrorRes(resId)
        return this
    }

    override fun overrideHeight(maxHeight: Int): ImageRequestBuilder<f_2> {
        setMaxHeight(maxHeight)
        return this
    }

    /**
     * Read when a result is ready, not when the load starts.
     */
    override fun alpha(alpha: Float): ImageRequestBuilder<f_2> {
        this.alpha = alpha
        return this
    }

    /**
     * Like alpha, this is read when the result arrives; into also passes it on for the error
     * resource.
     */
    override fun tint(color: Int): ImageRequestBuilder<f_2> {
        this.color = color
        return this
    }

    override fun fallback(url: String): ImageRequestBuilder<f_2> {
        imageUrl = url
        return this
    }

}
