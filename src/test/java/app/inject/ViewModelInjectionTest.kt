/*
 * Checks the injected fields of view models obtained three ways: from a WebViewActivity, from a
 * fragment wired like the Hilt fragment bases, and from plain obtainViewModel calls. The fields
 * are the theme's strings, style and colour, the playback controller, and a cast provider. Nested
 * view models that a page's view model holds are checked too.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.controller.obtainViewModel
import app.settings.model.AppTheme
import com.renvolia.templateapp.view.activity.webview.WebViewActivity
import com.renvolia.templateapp.viewmodel.activity.webview.WebViewActivityVM
import com.renvolia.templateapp.viewmodel.fragment.settings.SettingsFragmentVM
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import observable.BaseViewModel2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The view-model component sets the fields Hilt injects in the view models the pages and their view models obtain. */
@RunWith(RobolectricTestRunner::class)
class ViewModelInjectionTest {

    /** A fragment wired the way the Hilt fragment bases are. */
    class HostFragment : Fragment(), GeneratedComponentManager<Any> {
        /**
         * The fragment's component comes from this manager; the test attaches the fragment to the
         * activity before asking for its view models.
         */
        private val componentManager = FragmentComponentManager(this)
        override fun generatedComponent(): Any = componentManager.generatedComponent()
        /**
         * Hilt's fragment factory falls back to the fragment's own default factory for view models
         * without a key.
         */
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    /** A view model the component does not provide. */
    class PlainVM : BaseViewModel2<Any>()

    /**
     * Created for each test; it also hosts the fragment in the second test.
     */
    private val activity = Robolectric.buildActivity(WebViewActivity::class.java).create().get()

    @Test fun theWebPageViewModelAndTheToolbarAndPlayBarItHoldsGetTheirFields() {
        val vm = ViewModelProvider(activity)[WebViewActivityVM::class.java]
        assertSame(AppTheme.getStrings(), vm.strings)
        assertSame(AppTheme.getStyle(), vm.style)
        assertSame(AppTheme.getStrings(), vm.toolbarVM.strings)
        /**
         * The play bar holds the playback controller object itself.
         */
        assertSame(media.PlaybackController, vm.playBarVM.player)
        assertEquals(AppTheme.getColorCode().color, vm.playBarVM.primaryColor.color)
    }

    @Test fun aFragmentsViewModelFromItsHiltFactoryGetsItsFields() {
        val fragment = HostFragment()
        // commitNow attaches the fragment at once, as a headless fragment tagged "host", before
        // ViewModelProvider reads its factory.
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        val vm = ViewModelProvider(fragment)[SettingsFragmentVM::class.java]
        assertSame(AppTheme.getStrings(), vm.strings)
        assertSame(AppTheme.getStyle(), vm.style)
        assertEquals(AppTheme.getColorCode().color, vm.primaryColor.color)
    }

    @Test fun theToolbarGetsThePlayerAndACastProviderThatReportsNoCast() {
        // No owner is given, yet the view model still gets the player and a cast provider.
        val toolbar = obtainViewModel(null, ToolbarViewVM::class)
        assertSame(media.PlaybackController, toolbar.playbackProvider)
        // castProvider!! throws if no provider was set, and the provider must report no
        // connection.
        assertTrue(!toolbar.castProvider!!.isConnected())
        // A class the component does not provide still comes back as an instance of that class.
        assertTrue(obtainViewModel(null, PlainVM::class) is PlainVM)
    }
}
