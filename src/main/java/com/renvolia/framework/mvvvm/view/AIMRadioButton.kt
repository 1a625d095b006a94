/*
 * Radio button that picks its typeface from a font tag, read from a styled attribute or, failing
 * that, from the android:tag attribute.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatRadioButton

import com.renvolia.framework.mvvvm.AttributeIds

import fonts.FontLoader

class AIMRadioButton(context: Context, attrs: AttributeSet) : AppCompatRadioButton(context, attrs) {

    init {
        val tA = context.obtainStyledAttributes(attrs, AttributeIds.radioButtonStyleable, 0, 0)
        var fontTagValue = tA.getString(AttributeIds.fontTagIndex)
        tA.recycle()
        // A value in the styled attribute takes precedence over android:tag.
        if (fontTagValue == null) {
            fontTagValue = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag")
        }
        fontTagValue?.apply {
            try {
                // The value may name a string resource holding the font name; an id of 0 means no
                // such string exists, so the stripped value is used as the font name itself, as in
                // "@myFont" becoming "myFont".
                val r = replace("@", "")
                val resourceId = context.resources.getIdentifier(r, "string", context.packageName)
                if (resourceId == 0) {
                    typeface = FontLoader.load(r)
                } else {
                    typeface = FontLoader.load(context.getString(resourceId))
                }
            } catch (ex: Resources.NotFoundException) {
                ex.printStackTrace()
            }
        }
    }
}
