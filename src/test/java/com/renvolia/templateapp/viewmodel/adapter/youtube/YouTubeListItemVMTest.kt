package com.renvolia.templateapp.viewmodel.adapter.youtube

import app.youtube2.VideoItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YouTubeListItemVMTest {

    /**
     * Records opened items so the test can check that a click passes on the very item that was
     * bound, once.
     */
    private class Gallery : YouTubeListItemVM.YouTubeListItemListener {
        val opened = mutableListOf<YouTubeItem>()
        override fun onItemSelected(item: YouTubeItem) { opened += item }
        override fun bindViewModel(vm: YouTubeListItemVM) {}
    }

    private fun item(published: String?) = YouTubeItem(
        VideoItem().apply { title = "Live session"; publishedText = published },
        Startup.Station.Feed(),
        Startup.Station.Feature()
    )

    /** A row shows the feed's date in the gallery's pattern, and a click on an unlocked video opens it */
    @Test fun rowShowsTheDateAndOpensTheVideo() {
        val vm = YouTubeListItemVM()
        val gallery = Gallery()
        vm.setView(gallery)
        val video = item("2024-03-05T14:30:00")

        // The bound timestamp is shown as day, short month, year, then 24-hour time, as the
        // assertion spells out.
        vm.bind(Startup.LayoutType.LIST, video)
        assertEquals("5 Mar 2024 14:30", vm.publishedText)
        // Only an unlocked video opens on click, so the lock state is checked before clicking.
        assertFalse(vm.viewModel.lockState.value!!)

        vm.onClick()
        assertSame(video, gallery.opened.single())
    }

    /** A date no feed format reads leaves the row without a date instead of failing */
    @Test fun unreadableDateShowsNoDate() {
        // No view is set: binding alone has to cope with the unreadable date.
        val vm = YouTubeListItemVM()
        vm.bind(Startup.LayoutType.LIST, item("yesterday"))
        assertNull(vm.publishedText)
    }
}
