/*
 * Binding adapters for AIMImageView: frame-animation control, tinting from ints or strings,
 * resource ids and URL loading through Glide. Most functions further down are aliases that forward
 * to these setters. In all of them, a null input leaves the view unchanged.
 */
@file:JvmName("ImageViewBindings")

package app.ui.bindings

import android.graphics.drawable.AnimationDrawable
import com.bumptech.glide.Glide
import com.renvolia.framework.mvvvm.view.AIMImageView
import colors.ColorParser
import drawable.DrawableTinter

fun AIMImageView.animateDrawable(animate: Boolean?, oneShot: Boolean?) {
    // This does nothing when animate is null or the current drawable is not an AnimationDrawable,
    // for example before an animation-list resource has been set.
    if (animate == null || drawable !is AnimationDrawable) return
    val animationDrawable = drawable as AnimationDrawable
    // A null oneShot defaults to true, so the animation plays once instead of looping.
    animationDrawable.isOneShot = oneShot ?: true
    if (animate) {
        animationDrawable.start()
    } else {
        animationDrawable.stop()
    }
}

fun AIMImageView.setImageTintFromString(color: String?) {
    if (color != null) {
        setImageTint(ColorParser.parseColor(color))
    }
}

fun AIMImageView.setImageResourceId(resId: Int?) {
    if (resId != null) {
        setImageResource(resId)
    }
}

fun AIMImageView.setImageTint(color: Int?) {
    color ?: return
    val srcDrawable = drawable
    // The tint targets the current drawable, so a later image change needs the tint applied again.
    DrawableTinter.tint(srcDrawable, color)
}

fun AIMImageView.setTintColor(color: String?) = setImageTintFromString(color)

fun AIMImageView.setTint(color: String?) = setImageTintFromString(color)

fun AIMImageView.setColor(color: String?) = setImageTintFromString(color)

fun AIMImageView.setImageTint(color: String?) = setImageTintFromString(color)

fun AIMImageView.setTintColorValue(color: Int) = setImageTint(color)

fun AIMImageView.setAnimating(animate: Boolean?, oneShot: Boolean?) = animateDrawable(animate, oneShot)

fun AIMImageView.setImageUrl(url: String?) {
    url ?: return
    // Glide.with(this) scopes the request to this view. A null url leaves the current image in
    // place.
    Glide.with(this).load(url).into(this)
}
