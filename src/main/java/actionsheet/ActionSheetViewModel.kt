package actionsheet

import observable.BaseViewModel2

/** Base of the view models whose item has an options sheet: the sheet's header for what it shows. */
abstract class ActionSheetViewModel<V : Any> : BaseViewModel2<V>() {

    /** The header of the options sheet: the item's image, title and subtitle */
    abstract fun getActionSheetContent(): ActionSheetContent
}
