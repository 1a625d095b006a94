/*
 * Calls the loadImage extension on a bare ImageView and reads back the Glide request it leaves
 * there. The image URL is the loaded model when it is given, and the error URL is used when the
 * image URL is null. Nothing listens on port 1, since only the request's model is checked.
 */
package app.image

import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.bumptech.glide.request.target.DrawableImageViewTarget
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageBindingAdapterTest {
    private val view = ImageView(ApplicationProvider.getApplicationContext())

    private fun requestedModel() = DrawableImageViewTarget(view).request.toString()

    @Test
    fun theImageUrlIsHandedToGlide() {
        view.loadImage("http://127.0.0.1:1/cover.png", "http://127.0.0.1:1/fallback.png", null, null, null, null, null, null)
        assertTrue(requestedModel(), requestedModel().contains("model=http://127.0.0.1:1/cover.png"))
    }

    @Test
    fun withoutAnImageUrlTheErrorUrlIsLoaded() {
        view.loadImage(null, "http://127.0.0.1:1/fallback.png", null, null, null, null, null, null)
        assertTrue(requestedModel(), requestedModel().contains("model=http://127.0.0.1:1/fallback.png"))
    }
}
