/*
 * Builds one image request for an ImageView from nullable display options and starts it into this
 * view. A null url is replaced by an empty string, so a request is always built and always
 * delivered by the final into call. Each other option changes the request only when it is present,
 * and a few only when it is also in range. Blur is added twice: once as a transform for the main
 * url and once through transformCenter for the error url. Size and tint are applied before into,
 * which must come last.
 */
@file:JvmName("ImageBindingAdapter")

package app.image

import android.widget.ImageView
import app.blur.BlurTransformation
import app.image2.loadImage
import app.imageload.ImageRequestFactory
import app.imageload.TransformHolder
import mathutils.MathUtils
import java.lang.ref.WeakReference

@Suppress("unused")
fun ImageView.loadImage(
    url: String?,
    errorUrl: String?,
    errorRes: Int?,
    blurRadius: Int?,
    imageWidth: Float?,
    imageHeight: Float?,
    imageTintColor: Int?,
    imageAlpha: Float?
) {
    // The elvis makes a null url still yield a request rather than skipping the load, so the view
    // is always handed to into below.
    val request = (url ?: "").loadImage(ImageRequestFactory())
    if (errorRes != null) {
        request.placeholder(errorRes)
    }
    // The error url is passed even when null; only errorRes is guarded.
    request.setResourceUrl(errorUrl)
    // A radius of 0 passes this check, so a zero blur still installs a BlurTransformation; only
    // null or negative radii skip it. The view's context is held weakly inside the transformation.
    if (blurRadius != null && blurRadius >= 0) {
        val transformHolder = TransformHolder()
        transformHolder.setValue(BlurTransformation(url, WeakReference(context), blurRadius))
        request.transform(transformHolder)
    }
    // Uses the same radius test as above, so the error-url blur is present exactly when the main
    // blur is.
    if (blurRadius != null && blurRadius >= 0) {
        val errorTransformHolder = TransformHolder()
        errorTransformHolder.setValue(
            BlurTransformation(
                errorUrl,
                WeakReference(context),
                blurRadius
            )
        )
        request.transformCenter(errorTransformHolder)
    }
    // Both dimensions must be present and non-negative; if either is missing or below zero,
    // neither override is applied. Height is set before width.
    if (imageWidth != null && imageHeight != null && imageWidth >= 0 && imageHeight >= 0) {
        request.overrideHeight(MathUtils.floatToInt(imageHeight))
        request.overrideWidth(MathUtils.floatToInt(imageWidth))
    }
    if (imageTintColor != null) {
        request.tint(imageTintColor)
    }
    if (imageAlpha != null) {
        request.alpha(imageAlpha)
    }
    // into runs after every option is set, so all of them apply to this load.
    request.into(this)
}
