package app.screenshot

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import logging.logCritical
import logging.logWarning

/**
 * # Screenshot
 *
 * Helper object for taking screenshots
 *
 * @constructor Create empty Screenshot helper
 */
object ScreenshotHelper {

	/**
	 * Helper method for capturing given view
	 *
	 * @param view Base [View] Capture
	 * @return [Bitmap] screenshot requested of base view
	 */
	private fun captureView(view: View): Bitmap {
		// Throws if the view has not been laid out, because a width or height of 0 is rejected.
		val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(bitmap)

		// The background is drawn first so the view paints over it. White is the fallback because
		// the saved JPEG has no alpha.
		val bgDrawable = view.background
		if (bgDrawable != null) {
			bgDrawable.draw(canvas)
		} else {
			canvas.drawColor(Color.WHITE)
		}
		view.draw(canvas)
		return bitmap
	}

	fun saveBitmap(context: Context, bitmap: Bitmap, filename: String): Uri? {
		// Any existing file with this name in the cache directory is overwritten.
		val filePath: String = context.cacheDir.toString() + File.separator + filename
		val imageFile = File(filePath)
		var fout: FileOutputStream? = null
		try {
			fout = FileOutputStream(imageFile)
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout)
			fout.flush()
		} catch (e: FileNotFoundException) {
			logWarning(this, e, "There was a problem storing the screenshot")
		} catch (e: IOException) {
			logWarning(this, e, "There was a problem storing the screenshot")
		} finally {
			// Closed in finally so the stream is released even when writing fails.
			try {
				fout?.close()
			} catch (e: Exception) {
				logCritical(this, e, "Could not close output stream for screenshot")
			}
		}
		var uri: Uri? = null
		try {
			// Looked up even if the write failed. The result is null when the file lies outside
			// the provider's paths.
			uri = FileProvider.getUriForFile(
				context,
				"${context.packageName}.debug.InitProvider",
				File(context.cacheDir, filename)
			)
		} catch (e: IllegalArgumentException) {
			// Not covered by the file provider; leave uri null
		}
		return uri
	}

	/**
	 * Capture root view from a given view
	 *
	 * @param v [View] to capture
	 * @return [Bitmap] screenshot requested of base view
	 */
	fun captureRootView(v: View): Bitmap {
		val capture = v.rootView
		return captureView(capture)
	}
}
