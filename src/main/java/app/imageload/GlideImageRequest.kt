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
import drawables.DrawableTinter
import g4.a_2
import i4.j_2
import i4.q_2
import image.request.ImageLoadListener
import image.request.ImageRequestBuilder
import image.request.ImageTransform
import lifecycle.isDestroyed
import logging.logWarning
import network.isConnected
import p4.f_2
import text.ColorParser
import java.io.File
import y4.c_2
import y4.i_2

class GlideImageRequest(imageUrl: String? = null, imageRes: Int? = null,
                        errorImageUrl: String? = null,
                        errorImageRes: Int? = null,
                        imageWidth:Int? = null,
                        imageHeight: Int? = null)
    : ImageRequestBuilder<f_2> {
    private var transform: f_2? = null
    private var errorTransform: f_2? = null
    private var placeholderRes: Int? = null
    var imageWidth: Int? = null
        private set
    var imageHeight: Int? = null
        private set
    private var color: Int?  = null
    private var colorMap: SparseArray<Int>? = null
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

        val drawable = imgVw.drawable

        if (imageColor != null) {
            DrawableTinter.tint(drawable, imageColor)
        }

        alpha?.let {
           if(drawable != null) DrawableTinter.applyAlpha(drawable, it)
        }

    }

    private fun loadWithFallback(imageUrl: String?, errorUrl: String?,
                                 errorRes: Int?, imageColor: Int?,
                                 imgVw: ImageView,imageWidth: Int?,
                                 imageHeight: Int?) {
        val context = imgVw.context

        if(!loadImage(context, imageUrl, transform, object: RequestListener<Drawable> {
                override fun onLoadFailed(e: q_2?, model: Any, target: i_2<Drawable>, isFirstResource: Boolean): Boolean {

                    if (context != null) {
                        Handler(context.mainLooper).post {
                            if (context.isDestroyed()) return@post

                            loadErrorImage(context, errorUrl, errorRes, imageColor, imgVw, imageWidth, imageHeight)
                        }
                    }

                    return true
                }
                override fun onResourceReady(resource: Drawable,model: Any,target: i_2<Drawable>,dataSource: a_2,isFirstResource: Boolean
                    ): Boolean {
                    applyTintAndSet(target, resource)
                    return true

                }

            },imgVw, imageWidth, imageHeight)){

            loadErrorImage(context, errorUrl, errorRes, imageColor, imgVw, imageWidth, imageHeight)

        }
    }

    private fun loadImage(ctx: Context, url: String?, transform: f_2?,
                          requestListener: RequestListener<Drawable>?,
                          imgVw: ImageView,
                          imageWidth: Int?,
                          imageHeight: Int?): Boolean {
        var imageWidth = imageWidth
        var imageHeight = imageHeight
        val context = ctx
        imageWidth = imageWidth ?: -1
        imageHeight = imageHeight ?: -1

        if (url != null && ColorParser.isValidUrl(url)) {

            var options = RequestOptions()
                    .f(j_2.e)

            if (imageWidth >= 0 && imageHeight >= 0) {
                options = options.Y(imageWidth, imageHeight)
            }

            if (transform != null) {
                options = options.k0(transform)
            }

            options = options.R(!context.isConnected())

            if (!imgVw.adjustViewBounds) {
                val drawable = imgVw.drawable
                if (drawable != null) {
                    options = options.Z(DrawableCopier.copyDrawable(imgVw.context, drawable))
                }
            }

            Glide.t(ctx).m(imgVw)

            Glide.t(ctx)
                    .s(url)
                    .a(options)
                    .H0(requestListener)
                    .F0(imgVw)

            return true

        } else {
            return false
        }
    }

    private fun loadSized(ctx: Context?, url: String?,
                          transform: f_2?,
                          requestListener: RequestListener<Drawable>?,
                          imageWidth: Int?, imageHeight: Int?): Boolean {

        var imageWidth = imageWidth
        var imageHeight = imageHeight
        imageWidth = imageWidth ?: -1
        imageHeight = imageHeight ?: -1

        if(ctx == null) return false

        if (url != null && ColorParser.isValidUrl(url)) {
            var options = RequestOptions()
                    .f(j_2.e)

            // Negative sizes fall back to the original size
            if (imageHeight < 0) imageHeight = Int.MIN_VALUE
            if (imageWidth < 0) imageWidth = Int.MIN_VALUE

            if(transform != null) {
                options = options.k0(transform)
            }

            options = options.R(!ctx.isConnected())

            Glide.t(ctx)
                    .s(url)
                    .a(options)
                    .H0(requestListener)
                    .B0(object: c_2<Drawable>(imageWidth, imageHeight){
                        override fun a(resource: Drawable, transition: z4.c_2<in Drawable>?) {

                        }

                        override fun j(placeholder: Drawable?) {

                        }
                    })
            return true
        }
        return false
    }

    // Applies the configured tint and alpha, then hands the drawable to the target with a cross-fade
    private fun applyTintAndSet(target: i_2<Drawable>, resource: Drawable) {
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

        target.a(drawable, z4.a_2(500, false))
    }

    private fun loadErrorImage(ctx: Context, errorUrl: String?, errorRes: Int?, imageColor: Int?,
                               imgVw: ImageView,imageWidth: Int?, imageHeight: Int?){

        val result = loadImage(ctx, errorUrl, errorTransform, object: RequestListener<Drawable> {

            override fun onLoadFailed(e: q_2?, model: Any, target: i_2<Drawable>, isFirstResource: Boolean): Boolean {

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

        if (!result && errorRes != null && errorRes > 0) {
            applyPlaceholder(errorRes,imageColor,imgVw)
        }


    }

    private fun loadIntoTarget(ctx: Context, errorUrl: String?,
                               aimTarget: ImageLoadListener,
                               maxWidth: Int?, maxHeight: Int?) {

        loadSized(ctx, errorUrl, errorTransform, object: RequestListener<Drawable> {

            override fun onLoadFailed(e: q_2?, model: Any, target: i_2<Drawable>?, isFirstResource: Boolean): Boolean {

                return if (target == null) {
                    true
                }
                else if (e == null) {
                    false
                }
                else{
                    aimTarget.onLoadFailed(e)
                }
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: i_2<Drawable>, dataSource: a_2, isFirstResource: Boolean): Boolean {
                return aimTarget.onResourceReady(resource)

            }
        }, maxWidth, maxHeight)

    }

    override fun load(url: String): ImageRequestBuilder<f_2> {
        setResourceUrl(url)
        return this
    }

    override fun setResourceUrl(fallbackImage: String?) {
        this.errorImageUrl = fallbackImage
    }

    override fun getUri(context: Context, imageUrl: String): Uri? {
        var localUrl: Uri? = null
        var imageLoadOptions: RequestOptions = RequestOptions()
                .f(j_2.d)
        if (this.errorImageRes != null && this.errorImageRes!! > 0){
            imageLoadOptions.i(this.errorImageRes!!)
        }

        try {
            val future = Glide.t(context)
                    .b(imageLoadOptions)
                    .o()
                    .J0(imageUrl)
                    .M0(this.imageWidth?:0, this.imageHeight?: 0)

            val uri = future.get() as File
            localUrl = toAlbumArtUri(uri, context)

        } catch (e: Exception) {
            logWarning(this, e, "Failed to load image $imageUrl")
        }

        return localUrl

    }

    override fun into(imgVw: ImageView) {
        loadWithFallback(imageUrl, errorImageUrl, errorImageRes, color, imgVw, imageWidth, imageHeight)
    }

    override fun prefetch(context: Context, target: ImageLoadListener) {
        val result = this.loadSized(context, imageUrl, transform, object : RequestListener<Drawable> {

            override fun onResourceReady(resource: Drawable, model: Any, t: i_2<Drawable>, dataSource: a_2, isFirstResource: Boolean): Boolean {
                return target.onResourceReady(resource)
            }

            override fun onLoadFailed(e: q_2?, model: Any, t: i_2<Drawable>,isFirstResource: Boolean): Boolean {
                // Retry with the error image on the main thread
                Handler(context.mainLooper).post {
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

    override fun transform(transform: ImageTransform<f_2>): ImageRequestBuilder<f_2> {
        this.transform = transform.transform()
        return this
    }

    override fun transformCenter(transform: ImageTransform<f_2>): ImageRequestBuilder<f_2> {

        errorTransform = transform.transform()
        return this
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

    override fun alpha(alpha: Float): ImageRequestBuilder<f_2> {
        this.alpha = alpha
        return this
    }

    override fun tint(color: Int): ImageRequestBuilder<f_2> {
        this.color = color
        return this
    }

    override fun fallback(url: String): ImageRequestBuilder<f_2> {
        imageUrl = url
        return this
    }

}
