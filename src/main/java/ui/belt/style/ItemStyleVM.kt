/*
 * Holds a style, an optional primary color and an action, all stored by setup. bindAction pushes
 * the stored action to the attached view. It does nothing if setup has not run or no view is
 * attached. Every getter returns null before setup.
 */
package ui.belt.style

import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2
import actionsheet.Action

class ItemStyleVM : BaseViewModel2<ItemStyleVM.ItemStyleView>() {

    private var action: Action? = null

    private var style: Styles.Style? = null

    private var primaryColor: Int? = null

    fun setup(style: Styles.Style, primaryColor: Int?, action: Action) {
        this.style = style
        this.primaryColor = primaryColor
        this.action = action
    }

    fun bindAction() {
        getAction()?.run { getView()?.showAction(this) }
    }

    fun getAction() = action

    fun getPrimaryColor() = primaryColor

    fun getStyle() = style

    override fun release() {
        super.release()
    }

    interface ItemStyleView : BaseViewModel2.BaseView<ItemStyleVM> {
        fun showAction(action: Action)
    }
}
