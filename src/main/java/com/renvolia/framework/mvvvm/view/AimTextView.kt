/*
 * A text view that picks its typeface when inflated from XML. The constructor takes a font
 * reference from the styled attribute or, failing that, from android:tag. It then resolves the
 * reference and sets the font loaded through FontLoader.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.renvolia.framework.mvvvm.AttributeIds
import fonts.FontLoader

open class AimTextView : AppCompatTextView {

    private fun readTypefaceTag(styledAttributes: TypedArray, attrs: AttributeSet): String? {
        val readFromStyle = styledAttributes.getString(AttributeIds.aimTextViewTag)
        if (readFromStyle != null) return readFromStyle

        // Falls back to the android:tag value from the layout attributes. The result is null when
        // neither is set, and the default typeface stays.
        return attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag")
    }

    private fun setTypefaceFromAttr(typefaceAttr: String?) {
        try {
            if (typefaceAttr != null) {
                // For example, "@string/body_font" becomes "string/body_font", which getIdentifier
                // resolves to that string resource, and the resource's value names the font. Text
                // that matches no string resource gives 0 and goes to FontLoader as is.
                val formattedString = typefaceAttr.replace("@", "")
                val stringID =
                    context.resources.getIdentifier(formattedString, "string", context.packageName)
                if (stringID == 0) {
                    val typeface = FontLoader.load(formattedString)
                    setTypeface(typeface)
                } else {
                    val actualFontName = context.getString(stringID)
                    val typeface = FontLoader.load(actualFontName)
                    setTypeface(typeface)
                }
            }
        } catch (e: Resources.NotFoundException) {
            // Only this exception is caught; it is printed, and the view keeps its current
            // typeface.
            e.printStackTrace()
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val styledAttributes =
            context.obtainStyledAttributes(attrs, AttributeIds.aimTextViewAttrs, 0, 0)
        val typefaceAttr = readTypefaceTag(styledAttributes, attrs)
        styledAttributes.recycle()
        setTypefaceFromAttr(typefaceAttr)
    }

}
