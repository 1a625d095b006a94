/*
 * SearchView that forwards query text events to an optional SearchListener and offers helpers to
 * colour and set the font of its text field and icons. It registers itself as its own query
 * listener only while it is attached to a window, and clears that registration on detach.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.SearchView

import app.ui.bindings.SearchListener

import fonts.FontLoader

import drawable.DrawableTinter

class AIMSearchView(context: Context, attrs: AttributeSet?) : SearchView(context, attrs), SearchView.OnQueryTextListener {
    /**
     * May be set or cleared at any time; the callbacks read it on each event.
     */
    private var listener: SearchListener? = null

    /**
     * Does nothing for a null text field; the font tag is resolved the same way as in
     * AIMRadioButton, through a string resource of the stripped name or else the name itself.
     */
    fun applyTextStyle(searchAutoComplete: SearchAutoComplete?, tintInt: Int, fontTagValue: String?) {
        if (searchAutoComplete == null) {
            return
        }
        searchAutoComplete.setTextColor(tintInt)
        searchAutoComplete.context.let { context ->
            fontTagValue?.apply {
                val r = replace("@", "")
                val resourceId = context.resources.getIdentifier(r, "string", context.packageName)
                if (resourceId == 0) {
                    searchAutoComplete.typeface = FontLoader.load(r)
                } else {
                    searchAutoComplete.typeface = FontLoader.load(context.getString(resourceId))
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered on attach and removed on detach, so a detached view holds no listener
        // reference from the SearchView.
        setOnQueryTextListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setOnQueryTextListener(null)
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // A null query becomes an empty string; with no listener set, false is returned so
        // SearchView keeps its default handling.
        return listener?.onQueryTextChange(newText.orEmpty()) ?: false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return listener?.onQueryTextSubmit(query.orEmpty()) ?: false
    }

    /**
     * Tints the drawable the ImageView currently shows; a null view is ignored.
     */
    fun tintIcon(imageView: ImageView?, tintInt: Int) {
        if (imageView == null) {
            return
        }
        val closeIcon = imageView.drawable
        DrawableTinter.tint(closeIcon, tintInt)
    }

    fun setListener(listener: SearchListener?) {
        this.listener = listener
    }
}
