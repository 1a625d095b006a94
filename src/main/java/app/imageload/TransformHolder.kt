/*
 * Mutable holder for one BitmapTransformation. GlideImageRequest reads it once, when transform or
 * transformCenter is called, and a null value applies no transformation.
 */
package app.imageload

import image.request.ImageTransform
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

class TransformHolder : ImageTransform<BitmapTransformation> {
    private var value: BitmapTransformation? = null

    override fun transform(): BitmapTransformation? {
        return value
    }

    fun setValue(value: BitmapTransformation?) {
        this.value = value
    }
}
