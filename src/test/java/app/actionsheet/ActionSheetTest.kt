/*
 * Checks the action sheet view model with a recording view: binding content binds the view once,
 * choosing an action runs it and closes the sheet, and the header is hidden with no image and an
 * empty subtitle but shown when the second image url and a subtitle are given.
 */
package app.actionsheet

import actionsheet.Action
import actionsheet.ActionSheetContent
import com.renvolia.templateapp.viewmodel.fragment.actionbottomsheet.ActionBottomSheetFragmentVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActionSheetTest {

    /**
     * Records how often the view model binds this view and whether it asked it to close.
     */
    private class Sheet : ActionBottomSheetFragmentVM.ActionBottomSheetView {
        var bound = 0
        var closed = false
        override fun bindViewModel(vm: ActionBottomSheetFragmentVM) { bound++ }
        override fun close() { closed = true }
    }

    @Test
    fun pickingAnActionRunsItAndClosesTheSheet() {
        var shared = false
        val share = Action(0, "Share") { shared = true }
        val vm = ActionBottomSheetFragmentVM()
        val sheet = Sheet()
        vm.setView(sheet)

        vm.bind(ActionSheetContent("http://127.0.0.1/a.png", null, null, "Title", "Subtitle"), listOf(share))
        assertEquals(1, sheet.bound)
        assertFalse(vm.hideContent)

        vm.onActionSelected(share)
        assertTrue(shared)
        assertTrue(sheet.closed)
    }

    @Test
    fun aHeaderWithoutImageOrSubtitleIsHidden() {
        val vm = ActionBottomSheetFragmentVM()
        vm.bind(ActionSheetContent(null, null, null, "Title", ""), emptyList())
        assertTrue(vm.hideContent)
        // The second url alone, with a non-empty subtitle, is enough to show the header again.
        vm.bind(ActionSheetContent(null, "http://127.0.0.1/alt.png", null, "Title", "Sub"), emptyList())
        assertFalse(vm.hideContent)
    }
}
