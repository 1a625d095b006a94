/*
 * The artwork, title and subtitle views are built in code and stacked vertically in the init
 * block. updateContent sets both texts, then starts a Glide load of the image address into the
 * artwork. It chains the fallback address and the fallback resource when they are given.
 */
package com.renvolia.framework.tv.view.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide

/** The TV's now playing panel: the artwork, the title and the subtitle of what plays. */
class AIMTVNowPlayingView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val image = ImageView(context)
    private val title = TextView(context)
    private val subtitle = TextView(context)

    init {
        orientation = VERTICAL
        addView(image)
        addView(title)
        addView(subtitle)
    }

    fun updateContent(title: String?, subtitle: String?, imageUrl: String?, imageErrorUrl: String?, imageErrorRes: Int?) {
        this.title.text = title
        this.subtitle.text = subtitle
        // Glide.with(this) ties the load to the lifecycle of the screen holding this view.
        var request = Glide.with(this).load(imageUrl)
        imageErrorUrl?.let { request = request.error(Glide.with(this).load(it)) }
        imageErrorRes?.let { request = request.error(it) }
        // into() cancels any earlier load still pending on the same image view, so a quick update
        // can't leave older artwork showing.
        request.into(image)
    }
}
