/*
 * Checks how MPUAdvertVM turns a startup advert and a list row into an ad request, without any
 * server or startup. advert builds an advert with a given source and placement interval and one
 * custom parameter whose value holds the list-index placeholder. params reads the request's
 * ad_params metadata back as key and values pairs.
 */
package com.renvolia.templateapp.viewmodel.view.advert

import com.renvolia.framework.adverts.google.admanager.AdManagerAdvertFactory
import com.renvolia.templateapp.core.startup.Startup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The in-list MPU advert's request: the row's place in the list goes, encoded, into the targeting values */
@RunWith(RobolectricTestRunner::class)
class MPUAdvertVMTest {

    private fun advert(source: Startup.AdvertSource, interval: String?) = Startup.Advert().apply {
        this.source = source
        publisherId = "/1234/list"
        placementInterval = interval
        customParameters = listOf(Startup.Advert.CustomParam().apply { key = "pos"; value = "mpu #LIST_AD_INDEX#" })
    }

    @Suppress("UNCHECKED_CAST")
    private fun params(vm: MPUAdvertVM) =
        (vm.adRequest!!.metadata["ad_params"] as List<AdManagerAdvertFactory.param>).map { it.key to it.value }

    @Test fun theListIndexIsTheRowOverThePlacementInterval() {
        val vm = MPUAdvertVM()
        vm.buildAdRequest(advert(Startup.AdvertSource.DFP, "4"), 12)

        assertEquals(AdManagerAdvertFactory, vm.adRequest!!.advertProvider)
        assertEquals("/1234/list", vm.adRequest!!.metadata["ad_unit_id"])
        // Row 12 over interval 4 gives 3, so the placeholder becomes 3 and the space in "mpu 3" is
        // encoded as "+".
        assertEquals(listOf("pos" to listOf("mpu+3")), params(vm))
    }

    @Test fun aMissingOrUnreadableIntervalCountsAsTheFirstAdvert() {
        val vm = MPUAdvertVM()
        vm.buildAdRequest(advert(Startup.AdvertSource.DFP, "every"), 12)

        // The interval "every" cannot be read as a number, so the index is 1 regardless of row 12.
        assertEquals(listOf("pos" to listOf("mpu+1")), params(vm))
    }

    @Test fun anUnknownSourceMakesNoRequest() {
        val vm = MPUAdvertVM()
        vm.buildAdRequest(advert(Startup.AdvertSource.AIM_AD_SERVER, "4"), 12)

        // The AIM_AD_SERVER source leaves adRequest null, unlike DFP above.
        assertNull(vm.adRequest)
    }
}
