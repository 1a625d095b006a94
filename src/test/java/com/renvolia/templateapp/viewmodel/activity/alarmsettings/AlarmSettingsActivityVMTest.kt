package com.renvolia.templateapp.viewmodel.activity.alarmsettings

import app.controller.obtainViewModel
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The alarm settings page binds its view, titles its toolbar with the alarm page title and passes the toolbar's back/cast events to the activity */
@RunWith(RobolectricTestRunner::class)
class AlarmSettingsActivityVMTest {

    /**
     * Records the page's callbacks in the order they fire, so the test checks both which events
     * arrive and their sequence.
     */
    private val events = mutableListOf<String>()
    private var bound: AlarmSettingsActivityVM? = null
    private val page = object : AlarmSettingsActivityVM.AlarmSettingsView {
        override fun bindViewModel(vm: AlarmSettingsActivityVM) { bound = vm }
        override fun onClose() { events.add("close") }
        override fun onBackPressed() { events.add("back") }
    }

    @Test fun alarmPageIsShownAndToolbarEventsReachTheActivity() {
        // as the activity obtains it: the view-model component fills its strings and style
        val vm = obtainViewModel(null, AlarmSettingsActivityVM::class)
        vm.setView(page)
        vm.attachView()

        assertSame(vm, bound)
        val toolbar = vm.settingsViewModel.toolbarVM
        assertEquals(LanguagesFeedRepo.strings.alarm_page_title, toolbar.titleLiveData.value)
        assertSame(vm.strings, LanguagesFeedRepo.strings)
        // the toolbar's cast setup reaches the activity once when the page starts
        assertEquals(listOf("close"), events)
        // Cleared so the close sent at start-up is not counted with the two toolbar events below.
        events.clear()

        // Back reaches onBackPressed and a cast change reaches onClose, in that order.
        toolbar.toolbarListener!!.onBackPressed()
        toolbar.getView()!!.onCastChanged()
        assertEquals(listOf("back", "close"), events)
    }
}
