/*
 * Inflates each settings row layout and binds it by hand through its generated binding class. It
 * then checks both what the row shows and what a click does. The switch row gets a label, a
 * checked state and a listener. One click must report a single false and leave the binding's own
 * checked value false. The link row gets a title and a listener, and a click on its header must
 * hand that header view to the listener once.
 */
package ui.settings

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.test.core.app.ApplicationProvider
import app.databinding.SettingsBinding
import app.databinding.SettingsSwitchBinding
import app.ids.LayoutIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings page's rows: a switch row shows its entry and reports the user's flip; a link row shows its entry and opens it */
@RunWith(RobolectricTestRunner::class)
class SettingsRowsTest {
    private val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())

    @Test fun aSwitchRowShowsItsEntryAndReportsTheFlip() {
        val row = SettingsSwitchBinding(object : DataBindingComponent {}, inflater.inflate(LayoutIds.setting_row, null))
        val flips = mutableListOf<Boolean>()
        row.setLabel("Autoplay")
        row.setChecked(true)
        row.setCheckedChangeListener { _, checked -> flips.add(checked) }
        // Data binding applies set values lazily, so without this the text and the checked state
        // would not yet be on the views.
        row.executePendingBindings()
        assertEquals("Autoplay", row.titleText.text.toString())
        assertTrue(row.switchView.isChecked)

        row.switchView.performClick()
        assertEquals(listOf(false), flips)
        // Reads the binding's checked value, set to true above, not the switch view. It now reads
        // false because the click wrote the flip back.
        assertFalse(row.isChecked)
    }

    @Test fun aLinkRowShowsItsEntryAndOpensIt() {
        val row = SettingsBinding(null, inflater.inflate(LayoutIds.setting_link_row, null))
        val opened = mutableListOf<View>()
        row.setTitle("Privacy")
        row.setClickListener { opened.add(it) }
        row.executePendingBindings()
        assertEquals("Privacy", row.captionText.text.toString())

        row.headerLayout.performClick()
        assertEquals(listOf<View>(row.headerLayout), opened)
    }
}
