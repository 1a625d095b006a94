/*
 * Checks the contacts view model on the stations the default FeedServer serves: which contact
 * tiles a station yields and what each tile starts. The view passes call, SMS and email clicks to
 * the real PhoneActions and EmailSender with the application context, so the started intents can
 * be read from Robolectric's shadow. The WhatsApp and address-list callbacks do nothing. setUp
 * loads the startup, picks "kebuena" and fills ContactOptions from the language strings; a test
 * that switches station must fill it again.
 */
package com.renvolia.templateapp.viewmodel.fragment.contacts

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.contacts.Contact.ContactType
import app.contacts.ContactOptions
import app.core2.Core
import app.ids.AppBootstrap
import app.share.EmailSender
import app.share.PhoneActions
import app.share.WhatsAppLauncher
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import feedserver.FeedServer
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The contacts page: one tile per way the station can be reached, each opening the matching app */
@RunWith(RobolectricTestRunner::class)
class ContactsFragmentVMTest {
    private val server = FeedServer()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private val view = object : ContactsFragmentVM.View2 {
        var bound: ContactsFragmentVM? = null
        override fun bindViewModel(vm: ContactsFragmentVM) { bound = vm }
        // dial starts an activity through the context, which the test reads back with
        // nextStartedActivity.
        override fun onCall(calls: PhoneActions) { calls.dial(context) }
        override fun onWhatsApp(sender: WhatsAppLauncher) {}
        override fun onSms(smsSender: PhoneActions, prefix: String) { smsSender.sendSms(context, prefix) }
        override fun onEmail(sender: EmailSender) { sender.send(context) }
        override fun onEmailAddresses(emailAddresses: Array<String>) {}
    }

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(context)
        AppProcess.loadStartup()
        StartupFeedRepo.setCurrentStationId("kebuena", AppBootstrap.getState()!!.preferences)
        // Filled after the station is chosen, from the current strings.
        ContactOptions.populate(LanguagesFeedRepo.strings)
    }

    @After fun tearDown() {
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    @Test fun showsTheStationsContactsAndCallsTheStudio() {
        val vm = ContactsFragmentVM()
        vm.setView(view)
        vm.loadContacts(null)
        assertSame(vm, view.bound)
        val contacts = vm.contacts!!
        // One tile per contact way, in the order CALL, EMAIL, WHATSAPP.
        assertEquals(listOf(ContactType.CALL, ContactType.EMAIL, ContactType.WHATSAPP), contacts.map { it.type })

        vm.contactListener.onContactClick(contacts.first { it.type == ContactType.CALL })
        // nextStartedActivity takes the oldest recorded intent off the queue, so each click is
        // read once.
        val dial = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+525500000000", dial.dataString)

        vm.contactListener.onContactClick(contacts.first { it.type == ContactType.EMAIL })
        val email = shadowOf(context).nextStartedActivity
        // The email may arrive wrapped in a chooser; then the real intent is its EXTRA_INTENT.
        val sent = if (email.action == Intent.ACTION_CHOOSER) email.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! else email
        assertEquals(listOf("cabina@kebuena.example"), sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test fun aStationWithoutContactDetailsOffersNothingToTap() {
        // Switching station needs ContactOptions filled again, since it was filled for "kebuena".
        StartupFeedRepo.setCurrentStationId("kebuena-gdl", AppBootstrap.getState()!!.preferences)
        ContactOptions.populate(LanguagesFeedRepo.strings)
        val vm = ContactsFragmentVM()
        vm.setView(view)
        vm.loadContacts(null)
        // A station without contact details gives an empty list, not null.
        assertEquals(emptyList<ContactType>(), vm.contacts!!.map { it.type })
    }
}
