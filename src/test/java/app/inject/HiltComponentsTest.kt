/*
 * Builds an AppCompatActivity that gets its component from an ActivityComponentManager and its
 * default view-model factory from Hilt's DefaultViewModelFactories. The tests check the component
 * it hands out and which factory makes each view model.
 */
package app.inject

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.settings.model.AppTheme
import com.renvolia.templateapp.consent.view.activity.privacypolicy.PrivacyPolicyInjector
import com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicy.PrivacyPolicyFragmentVM
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import observable.BaseViewModel2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Hilt's managers reach the activity's component through the application's component, as the Hilt activities do. */
@RunWith(RobolectricTestRunner::class)
class HiltComponentsTest {

    /** An activity wired the way the Hilt activity bases are: its component and default view-model factory from Hilt. */
    class HostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
        /**
         * One manager per activity. The test expects the same component on each call and a
         * different one for another activity.
         */
        private val componentManager = ActivityComponentManager(this)
        override fun generatedComponent(): Any = componentManager.generatedComponent()
        /**
         * Hilt's factory makes the view models it holds keys for and leaves the rest to the
         * activity's own default factory.
         */
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    /** A view model Hilt does not know: the default factory makes it. */
    class PlainVM : BaseViewModel2<Any>()

    /**
     * Created afresh for each test.
     */
    private val activity = Robolectric.buildActivity(HostActivity::class.java).create().get()

    @Test fun activityComponentInjectsTheActivitiesAndIsKeptPerActivity() {
        val component = activity.generatedComponent()
        assertTrue(component is PrivacyPolicyInjector)
        assertSame(component, activity.generatedComponent())
        val other = Robolectric.buildActivity(HostActivity::class.java).create().get()
        assertNotSame(component, other.generatedComponent())
    }

    @Test fun keyedViewModelGetsThePageTextsStyleAndColourFromTheTheme() {
        val vm = ViewModelProvider(activity)[PrivacyPolicyFragmentVM::class.java]
        // Each field must be the theme's very object; the colour is compared by value.
        assertSame(AppTheme.getStrings(), vm.strings)
        assertSame(AppTheme.getStyle(), vm.style)
        assertEquals(AppTheme.getColorCode().color, vm.colorCode.color)
        // A second lookup on the same activity returns the stored instance.
        assertSame(vm, ViewModelProvider(activity)[PrivacyPolicyFragmentVM::class.java])
    }

    @Test fun viewModelsOutsideTheKeysComeFromTheDefaultFactory() {
        // PlainVM has no key, so the wrapped default factory builds it; a repeat lookup returns
        // the same instance.
        val vm = ViewModelProvider(activity)[PlainVM::class.java]
        assertSame(vm, ViewModelProvider(activity)[PlainVM::class.java])
    }
}
