/*
 * Drives ColorBindingAdapters on plain Robolectric views. setTextColor parses a colour string into
 * a TextView's text colour, and setHighlightedBackground blends a highlight colour over a base
 * colour at an opacity into a ColorDrawable background.
 */
package com.renvolia.framework.mvvvm

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorBindingAdaptersTest {
    private val text = TextView(ApplicationProvider.getApplicationContext())

    @Test
    fun styleColoursAreReadWithAndWithoutAlpha() {
        ColorBindingAdapters.setTextColor(text, "#FF8800")
        // Six hex digits get full alpha, so "#FF8800" reads as 0xFFFF8800.
        assertEquals(0xFFFF8800.toInt(), text.currentTextColor)
        ColorBindingAdapters.setTextColor(text, "#80FF8800")
        assertEquals(0x80FF8800.toInt(), text.currentTextColor)
    }

    @Test
    fun anUnparsableColourGivesBlackAndNoColourLeavesTheView() {
        ColorBindingAdapters.setTextColor(text, "#FF8800")
        // A null colour is ignored, so the colour set just before stays.
        ColorBindingAdapters.setTextColor(text, null)
        assertEquals(0xFFFF8800.toInt(), text.currentTextColor)
        // Strings that fail to parse, whether malformed hex or a colour name, give black rather
        // than keeping the old colour.
        ColorBindingAdapters.setTextColor(text, "#-12345")
        assertEquals(Color.BLACK, text.currentTextColor)
        ColorBindingAdapters.setTextColor(text, "red")
        assertEquals(Color.BLACK, text.currentTextColor)
    }

    @Test
    fun highlightIsLaidOverTheBaseAtItsOpacity() {
        val panel = View(ApplicationProvider.getApplicationContext())
        ColorBindingAdapters.setHighlightedBackground(panel, "#000000", "#C8C8C8", 0.5f)
        // Each channel blends base 0 toward highlight 200 at 0.5 opacity: 0 + (200 - 0) × 0.5 =
        // 100.
        assertEquals(Color.rgb(100, 100, 100), (panel.background as ColorDrawable).color)
    }
}
