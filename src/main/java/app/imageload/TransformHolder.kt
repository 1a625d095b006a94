package app.imageload

import image.request.ImageTransform
import p4.f_2

class TransformHolder : ImageTransform<f_2> {
    private var value: f_2? = null

    override fun transform(): f_2? {
        return value
    }

    fun setValue(value: f_2?) {
        this.value = value
    }
}
