package observable

import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObservableValueTest {

    /** A value follows its source's later values; a value set directly cuts it loose from that source */
    @Test fun followsItsSourceUntilAValueIsSet() {
        val source = MutableLiveData("first")
        val value = ObservableValue<String>()
        // Kept observed for the whole test, so the source's updates are delivered while it runs.
        value.observeForever { }
        value.setData(source)
        source.value = "second"
        assertEquals("second", value.value)
        // Null still counts as a value set directly. The later "third" is not taken.
        value.setValue(null)
        source.value = "third"
        assertEquals(null, value.value)
    }

    /** Items switched to a new feed stop taking the old feed's updates */
    @Test fun dataTakesOnlyTheNewestSource() {
        val old = MutableLiveData(listOf(1))
        val new = MutableLiveData(listOf(2))
        val data = ObservableData<List<Int>>()
        data.observeForever { }
        data.setSource(old)
        // Replaces the first source. Otherwise old's update would overwrite [2] with [3].
        data.setSource(new)
        old.value = listOf(3)
        assertEquals(listOf(2), data.value)
    }
}
