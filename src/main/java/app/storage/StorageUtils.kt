package app.storage

import android.os.Environment

object StorageUtils {

	/**
	 * Check if external storage is available
	 *
	 * @return true if available
	 */
	fun isExternalStorageMounted(): Boolean {
		// True only for MEDIA_MOUNTED; a read-only mount counts as unavailable.
		val state = Environment.getExternalStorageState()
		return Environment.MEDIA_MOUNTED == state
	}
}
