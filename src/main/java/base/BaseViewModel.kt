package base

import actionsheet.ActionSheetContent
import observable.BaseViewModel2

/**
 * Base of the home hero slides' view models: the slide's view (the hero pager), and the header the
 * slide's options sheet shows for what it holds.
 */
abstract class BaseViewModel<V : Any> : BaseViewModel2<V>() {

    fun view(): V? = view

    /** The header of the slide's options sheet: its image, title and subtitle */
    abstract fun actionSheetContent(): ActionSheetContent
}
