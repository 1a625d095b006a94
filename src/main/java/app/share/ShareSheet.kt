package app.share

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import image.request.ImageLoadListener
import image.request.ImageRequestProvider
import imaging.BitmapUtils
import imaging.ImageLoader
import logging.logCritical
import strings.isSameAs
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.FileProvider

/**
 * Displays a share sheet.
 *
 * If [imageUrl] is provided the image it refers to will be prefetched and, if recovered successfully, will also be shared with Twitter apps.
 * If sharing of the image fails, or no image URL is given, just the text will attempt to be shared.
 *
 * @param text the text to share
 * @param imageUrl optional URL of an image to share
 * @param imageErrorRes optional resource ID of a drawable to use as the image to show if [imageUrl] was not successfully prefetched
 */
class ShareSheet(
    private val text: String,
    private val imageUrl: String? = null,
    private val imageErrorRes: Int? = null
) {

    /**
     * The text is always shared. The image is attached only when prefetch succeeds, it is saved to
     * a file, and the picked package name contains "twitter". listener gets true once a share app
     * is started, or false if none is found.
     */
    fun share(context: Activity, imageRequestFactory: ImageRequestProvider, listener: ((success: Boolean) -> Unit)? = null) {
        imageUrl?.let { url ->
            ImageLoader.load(url, imageRequestFactory).
                placeholder(imageErrorRes ?: -1).
                prefetch(context, object : ImageLoadListener {

                    override fun onLoadFailed(e: Exception): Boolean {
                        // The load may finish after the activity is gone. In that case no sheet is
                        // shown and listener is never called.
                        if (context.isDestroyed)
                            return true

                        showAppChooser(context, text, null, listener)
                        return true
                    }

                    override fun onResourceReady(drawable: Drawable): Boolean {
                        if (context.isDestroyed)
                            return true

                        // Stays null if the drawable is not a BitmapDrawable, if saving returns
                        // null, or if a step throws before it is set. The chooser then falls back
                        // to text only.
                        var imageUri : Uri?  = null
                        try {
                            // get the bitmap
                            val bitmap = (drawable as BitmapDrawable).bitmap

                            // write to a file
                            val localFile = BitmapUtils.saveToFile(bitmap, context)
                            // The authority is the package name plus ".provider", which must match
                            // the FileProvider declared for the app.
                            imageUri = localFile?.let { f ->
                                // add a content URI for the image file
                                FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider",
                                        f)
                            }

                            // show the sharing intent
                            showAppChooser(context, text, imageUri, listener)
                        } catch (ex: Exception) {
                            logCritical(ex)

                            // show the sharing intent
                            showAppChooser(context, text, imageUri, listener)
                        }
                        return true
                    }
                })
        } ?: showAppChooser(context, text, null, listener)
    }

    private fun showAppChooser(activity: Activity, text: String, uri: Uri?, listener: ((Boolean) -> Unit)?) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"

        // Query apps matching the shareIntent
        val shareActivities = activity.applicationContext.packageManager
                .queryIntentActivityOptions(activity.componentName, null, 
                        shareIntent, PackageManager.MATCH_DEFAULT_ONLY)

        // Of those extract apps that are also installed
        val installedApps = activity.applicationContext.packageManager
                .getInstalledApplications(0)
        // Keyed by package name, so a package with several share activities appears once, in the
        // order it was first matched.
        val result = LinkedHashMap<String,ApplicationInfo>()
        for (shareActivity in shareActivities) {
            for (installedApp in installedApps) {
                shareActivity.activityInfo.packageName?.let { packageName ->
                    if (packageName.isSameAs(installedApp.packageName)) {
                        result[installedApp.packageName] = installedApp
                    }
                }
            }
        }
        val apps = ArrayList(result.values)

        // Show a bottom sheet
        val dialog = BottomSheetDialog(activity)
        val view = activity.layoutInflater.inflate(R.layout.share_bottom_sheet, null)
        view.findViewById<TextView>(R.id.titleView)!!.text = activity.getString(R.string.share_via)
        val recycler = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The app list is fixed once the sheet is built.
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = AppListAdapter(apps, object : AppListAdapter.OnAppSelectedListener {

            override fun onAppSelected(app: ApplicationInfo?) {
                if (activity.isDestroyed)
                    return

                // A null app leaves the sheet open and calls no listener.
                app?.let {
                    try {
                        // Only these packages get the image type and the saved image. When uri is
                        // null they still receive just the text.
                        if (it.packageName.contains("twitter")) {
                            val twitterShareIntent = Intent(Intent.ACTION_SEND)
                            twitterShareIntent.setPackage(it.packageName)
                            twitterShareIntent.type = "image/png"
                            uri?.let {
                                twitterShareIntent.putExtra(Intent.EXTRA_STREAM, it)
                            }
                            twitterShareIntent.putExtra(Intent.EXTRA_TEXT, text)
                            activity.startActivity(twitterShareIntent)

                            // post result
                            listener?.invoke(true)
                        } else {
                            // Every other app receives the text only; the image is not attached.
                            val defaultShareIntent = Intent(Intent.ACTION_SEND)
                            defaultShareIntent.setPackage(it.packageName)
                            defaultShareIntent.type = "text/plain"
                            defaultShareIntent.putExtra(Intent.EXTRA_TEXT, text)
                            activity.startActivity(defaultShareIntent)

                            // post result
                            listener?.invoke(true)
                        }
                    } catch (ex: ActivityNotFoundException) {
                        logCritical(ex)

                        // post result
                        listener?.invoke(false)
                    }

                    // dismiss
                    dialog.dismiss()
                }
            }
        })
        dialog.setContentView(view)
        dialog.show()
    }

}
