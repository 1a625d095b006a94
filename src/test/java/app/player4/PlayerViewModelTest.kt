/*
 * Checks how onProgress turns milliseconds into the seek bar's position and time-left labels.
 */
package app.player4

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The player's clocks: position and time left, as the seek bar's labels show them */
@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest {

    @Test
    fun progressShowsPositionAndTimeLeft() {
        val vm = PlayerViewModel()
        // Position 65,000 ms shows as 01:05; time left is 125,000 − 65,000 = 60,000 ms, shown with
        // a leading minus as -01:00.
        vm.onProgress(-1L, 65_000L, 125_000L, 52)
        assertEquals("01:05", vm.positionText.value)
        assertEquals("-01:00", vm.durationText.value)
    }

    @Test
    fun unknownDurationShowsNoTimeLeft() {
        val vm = PlayerViewModel()
        // 3,723,000 ms is 1 h 2 min 3 s, so the hours field appears; a duration of -1 leaves the
        // time-left label as a bare "-".
        vm.onProgress(-1L, 3_723_000L, -1L, 0)
        assertEquals("01:02:03", vm.positionText.value)
        assertEquals("-", vm.durationText.value)
    }
}
