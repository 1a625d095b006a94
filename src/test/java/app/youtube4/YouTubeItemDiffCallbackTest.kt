/*
 * Checks YouTubeItemDiffCallback, which compares a new and an old list of YouTubeItem values for
 * DiffUtil and takes the new list first and a belt size third. Each test builds items through
 * video, then either queries the callback directly or runs DiffUtil.calculateDiff and records the
 * positions it dispatches.
 */
package app.youtube4

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.youtube2.VideoItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The YouTube belt refreshes its videos by id and shows at most maxSize of them. */
class YouTubeItemDiffCallbackTest {

    private val feed = Startup.Station.Feed()
    private val feature = Startup.Station.Feature()

    /**
     * The title defaults to the id, and every item shares the one feed and feature, so items
     * differ only in id and title.
     */
    private fun video(id: String, title: String = id) =
        YouTubeItem(VideoItem().apply { videoId = id; this.title = title }, feed, feature)

    @Test
    fun videosAreMatchedByTheirIdAndListsClippedToTheBelt() {
        val old = listOf(video("a"), video("b"), video("c"))
        val new = listOf(video("a", "renamed"), video("x"), video("b"), video("c"))
        val callback = YouTubeItemDiffCallback(new, old, 3)

        // New "a" was renamed yet still matches old "a", so identity goes by video id and not by
        // title; (1, 1) pairs "x" with "b" and fails.
        assertTrue(callback.areItemsTheSame(0, 0))
        assertFalse(callback.areItemsTheSame(1, 1))
        // Both sizes report 3 because the new list of four is cut to the belt size of 3.
        assertEquals(3, callback.newListSize)
        assertEquals(3, callback.oldListSize)
    }

    @Test
    fun aNewVideoInsideTheBeltIsOneInsertionAndOneDropOff() {
        val old = listOf(video("a"), video("b"), video("c"))
        val new = listOf(video("x"), video("a"), video("b"), video("c"))
        val inserted = mutableListOf<Int>()
        val removed = mutableListOf<Int>()
        DiffUtil.calculateDiff(YouTubeItemDiffCallback(new, old, 3)).dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) { repeat(count) { inserted.add(position + it) } }
            override fun onRemoved(position: Int, count: Int) { repeat(count) { removed.add(position + it) } }
            override fun onMoved(fromPosition: Int, toPosition: Int) {}
            override fun onChanged(position: Int, count: Int, payload: Any?) {}
        })

        // Once clipped, the new list is x, a, b against the old a, b, c: x is inserted at 0, and
        // c, pushed past the belt, is the one removal.
        assertEquals(listOf(0), inserted)
        assertEquals(1, removed.size)
    }
}
