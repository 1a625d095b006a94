/*
 * Drives the record-message page under Robolectric without its fragment. setUp starts a local feed
 * server and the app's providers, loads startup, makes the station current and sets its recording
 * address. It then obtains the page's view model, gives it a view object and binds it to an
 * inflated layout. Tests send raw touch events to the record button and click the send button.
 * They check the recorder's state on the view model and the chooser intent the test activity
 * records as started. The view object hands the share sheet straight to EmailSender.send with the
 * test activity, which is why the intent lands in that activity's shadow.
 */
package app.hilt

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.controller.obtainViewModel
import app.controller.TemplateAppController
import app.core2.Core
import app.databinding.RecordMessageFragmentBinding2
import app.ids.AppBootstrap
import app.ids.LayoutIds
import app.recorder.MicrophoneRecorderViewModel.RecorderState
import app.share.EmailSender
import com.renvolia.framework.mvvvm.view.AimButton
import com.renvolia.framework.record.microphone.view.AIMRecordButton
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.viewmodel.fragment.recordmessage.RecordMessageFragmentVM
import feedserver.FeedServer
import launcher.AppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Record a message: holding the record button records, and Send hands the recording to an e-mail. */
@RunWith(RobolectricTestRunner::class)
class RecordMessageTest {
    /**
     * Started before the providers and startup load in setUp, and stopped only after Core and the
     * startup repository are torn down.
     */
    private val server = FeedServer()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: FragmentActivity
    /**
     * Kept so tearDown can take the same activity through pause, stop and destroy.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<FragmentActivity>
    private lateinit var vm: RecordMessageFragmentVM
    private lateinit var root: View

    // the fragment as the view model sees it (held here: the view model holds its view weakly)
    private val page = object : RecordMessageFragmentVM.View2 {
        override fun bindViewModel(vm: RecordMessageFragmentVM) {}
        // Sends with the test activity, so whatever the sender starts is recorded by Robolectric's
        // shadow of that activity instead of being shown.
        override fun showShareSheet(emailSender: EmailSender) { emailSender.send(activity) }
    }

    @Before fun setUp() {
        server.start()
        AppProcess.startProviders(context)
        AppProcess.loadStartup()
        // The station must be current before the next line reads currentStation; the !! makes a
        // missing bootstrap state fail setUp at once.
        StartupFeedRepo.setCurrentStationId("kebuena", AppBootstrap.getState()!!.preferences)
        // the station's address for recorded messages (the stand-in feed names none)
        TemplateAppController.currentStation!!.contact!!.recordAudioEmail = "mensajes@kebuena.example"
        // Grants the microphone permission to the application through its shadow before any
        // recording is tried in a test.
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // setup() takes the activity through create, start and resume, so it can start activities
        // and inflate views with its theme.
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        activity = controller.get()

        // the page as RecordMessageFragment shows it: its view model from the view-model component, its binding
        vm = obtainViewModel(null, RecordMessageFragmentVM::class)
        // The view is set before start and binding, so anything start asks of the page reaches
        // this object.
        vm.setView(page)
        root = LayoutInflater.from(activity).inflate(LayoutIds.fragment_record_message, null)
        // The binding class is built directly over the inflated root, with an empty
        // DataBindingComponent standing in for the app's component.
        val binding = RecordMessageFragmentBinding2(object : DataBindingComponent {}, root)
        // start runs before the binding receives the view model, so the first bound values come
        // from a started view model.
        vm.start(null)
        binding.setViewModel(vm)
        // Applies the bindings now rather than on the next frame, so the buttons are wired before
        // any touch.
        binding.executePendingBindings()
    }

    @After fun tearDown() {
        // the activity closes, so the process lifecycle reports the app stopped for the next test
        controller.pause().stop().destroy()
        // Runs the main looper's immediate and delayed work from the activity teardown before Core
        // stops.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        Core.stop()
        StartupFeedRepo.cleanUp()
        server.stop()
    }

    /**
     * Uses the current uptime as both down time and event time, at point (1,1) with no meta state,
     * and goes through the view's normal touch dispatch. The main looper is then idled so work the
     * touch posts has run before the caller asserts.
     */
    private fun touch(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
        ShadowLooper.idleMainLooper()
    }

    /**
     * Depth-first search that checks a view before its children and the children in index order.
     * It returns the first view that is an instance of type and passes test, or null when none
     * does.
     */
    private fun <T : View> find(view: View, type: Class<T>, test: (T) -> Boolean = { true }): T? {
        if (type.isInstance(view) && test(type.cast(view)!!)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type, test)?.let { return it }
        return null
    }

    // the page's second button (after re-record) sends the message
    private fun sendButton(): AimButton {
        val buttons = mutableListOf<AimButton>()
        fun collect(view: View) {
            if (view is AimButton) buttons.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(root)
        // Throws IndexOutOfBoundsException if the layout holds fewer than two AimButtons.
        return buttons[1]
    }

    @Test fun holdingTheRecordButtonRecordsAndSendMailsTheRecording() {
        // The inner record view of the first AIMRecordButton; either !! fails the test if the
        // layout lacks it.
        val button = find(root, AIMRecordButton::class.java)!!.btnRecord!!
        val send = sendButton()

        // A press alone must put the recorder into RECORDING; a click would not test the hold.
        touch(button, MotionEvent.ACTION_DOWN)
        assertEquals(RecorderState.RECORDING, vm.recorder.state.value)
        // Releasing ends the hold, which the view model reports as a completed recording.
        touch(button, MotionEvent.ACTION_UP)
        assertEquals(true, vm.recorder.recording_complete.value)
        // The recorded file's content URI; the authority check shows it is served by a provider
        // named after the app's package.
        val recording = vm.recorder.fileUri!!
        assertEquals("${context.packageName}.record.microphone.RecordedFileProvider", recording.authority)

        send.performClick()
        // nextStartedActivity takes the oldest intent the activity started; here it is a chooser
        // that wraps the e-mail intent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // SEND_MULTIPLE carries the recording as a one-item stream list, checked below, alongside
        // the station's recording address.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.action)
        assertEquals(listOf("mensajes@kebuena.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        @Suppress("DEPRECATION")
        assertEquals(listOf(recording), email.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
        // The subject must begin with the page's title string.
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT)!!.startsWith(vm.strings.record_page_title ?: ""))
    }

    /**
     * No recording was made here, so the send click must start nothing at all.
     */
    @Test fun withoutARecordingSendMailsNothing() {
        sendButton().performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
