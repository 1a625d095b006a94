/*
 * Binds the view model to the shared SleepTimer object and checks that playing follows the timer
 * through start, extend and stop. It also checks that extending a stopped timer does nothing.
 * SleepTimer is a single shared object, so it is stopped after each test.
 */
package app.sleeptimer

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.sleeptimer.SleepTimer

/** The sleep timer screen's state follows the timer: started, extended, stopped */
@RunWith(RobolectricTestRunner::class)
class SleepTimerViewModelTest {

    @After
    fun stopTimer() = SleepTimer.stop()

    @Test
    fun followsTimerStartExtendAndStop() {
        val vm = SleepTimerViewModel()
        vm.bindSleepTimer(SleepTimer)
        assertFalse(vm.playing.value!!)

        // Started on the timer itself, not through the view model; the view model sees it only
        // through the binding.
        SleepTimer.start(60_000L)
        assertTrue(vm.playing.value!!)

        vm.extendTimer(30_000L)
        // 60,000 + 30,000 = 90,000 ms.
        assertEquals(90_000L, SleepTimer.durationMillis)
        assertTrue(vm.playing.value!!)

        vm.stopTimer()
        assertFalse(vm.playing.value!!)
        // -1 is the duration once the timer is stopped.
        assertEquals(-1L, SleepTimer.durationMillis)
    }

    @Test
    fun stoppedTimerIsNotExtended() {
        val vm = SleepTimerViewModel()
        vm.bindSleepTimer(SleepTimer)
        // Extending while stopped must neither start the timer nor set a duration.
        vm.extendTimer(30_000L)
        assertFalse(SleepTimer.isRunning())
        assertEquals(-1L, SleepTimer.durationMillis)
    }
}
