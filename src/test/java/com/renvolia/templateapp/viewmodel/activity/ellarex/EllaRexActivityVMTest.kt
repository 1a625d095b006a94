package com.renvolia.templateapp.viewmodel.activity.ellarex

import media.PlaybackController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The station switch: a station without an id is not loaded, the page just closes */
@RunWith(RobolectricTestRunner::class)
class EllaRexActivityVMTest {
    @Test fun aStationWithoutIdClosesThePageWithoutLoading() {
        // Counts close calls, so a second close would also fail the test.
        var closed = 0
        val vm = EllaRexActivityVM()
        vm.player = PlaybackController
        val view = object : EllaRexActivityVM.EllaRexView {
            override fun close() { closed++ }
            override fun bindViewModel(vm: EllaRexActivityVM) {}
        }
        vm.setView(view)

        // A null station takes the no-id path: close fires exactly once and neither station nor
        // loading is set.
        vm.selectStation(null)

        assertEquals(1, closed)
        assertNull(vm.station)
        assertNull(vm.loading.value)
        // the view model holds its view weakly: keep it to the end
        java.lang.ref.Reference.reachabilityFence(view)
    }
}
