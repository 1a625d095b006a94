/*
 * Wraps an image view whose drawable is a frame animation, letting callers loop, stop and tint it.
 * The layout is inflated and the animation drawable set during construction, so the other calls
 * can be made any time afterwards.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.renvolia.framework.mvvvm.view.AIMImageView
import res.DrawableIds
import app.ids.LayoutIds
import app.ids.ViewIds
import app.ui.bindings.setImageTint

class LiveIndicator(context : Context, attrs : AttributeSet) : FrameLayout(context, attrs) {

    private var imageView : AIMImageView? = null

    init {
        initView()
    }

    private fun initView() {
        inflate(context, LayoutIds.liveIndicator, this)
        imageView = findViewById(ViewIds.liveIndicatorImage)
        imageView?.setImageResource(DrawableIds.liveIndicatorAnimation)
    }

    fun startAnimation() {
        // The cast throws if the drawable has been replaced by something other than an
        // AnimationDrawable; turning off one-shot mode makes the frames repeat until
        // stopAnimation.
        val anim = imageView?.drawable as AnimationDrawable?
        anim?.isOneShot = false
        anim?.start()
    }

    fun stopAnimation() {
        (imageView?.drawable as AnimationDrawable?)?.stop()
    }

    fun setAnimationColor(color : Int) {
        imageView?.let { it.setImageTint(color) }
    }

}
