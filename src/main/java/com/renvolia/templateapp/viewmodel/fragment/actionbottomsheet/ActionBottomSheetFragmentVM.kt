/*
 * Drives an action bottom sheet. bind takes optional content and actions, works out which content
 * areas to show and pushes itself to the view. When the adapter reports a chosen action, its
 * callback runs and the sheet closes.
 */
package com.renvolia.templateapp.viewmodel.fragment.actionbottomsheet

import actionsheet.ActionSheetAdapter
import app.controller.TemplateAppController
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2
import actionsheet.Action
import actionsheet.ActionSheetContent

/**
 * ViewModel for the action bottom sheet
 */
class ActionBottomSheetFragmentVM : BaseViewModel2<ActionBottomSheetFragmentVM.ActionBottomSheetView>(), ActionSheetAdapter.ActionListener {

    // View, activity or fragment
    interface ActionBottomSheetView : BaseView<ActionBottomSheetFragmentVM> {
        fun close()
    }

    // Strings and style
    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style

    var content: ActionSheetContent? = null
        private set

    var actions: List<Action>? = null
        private set

    var hideContent: Boolean = false
        private set

    var showPrimary: Boolean = false
        private set


    fun bind(content: ActionSheetContent?, actions: List<Action>?) {
        style = TemplateAppController.style
        this.content = content
        this.actions = actions
        // Primary is hidden only when content is missing and both subtitle and description are
        // empty. For example, a title and message with a null image and no subtitle or description
        // give hideContent true and showPrimary false.
        showPrimary = (isContentMissing(content) && content?.subtitle.isNullOrEmpty() && content?.description.isNullOrEmpty()).not()
        hideContent = isContentMissing(content)
        view?.bindViewModel(this)
    }

    /**
     * Content counts as missing if the title or message is null or empty, if the image is null, or
     * if the content itself is null.
     */
    private fun isContentMissing(metadata: ActionSheetContent?) = metadata?.title.isNullOrEmpty() || metadata?.message.isNullOrEmpty() || metadata?.image == null

    override fun onActionSelected(action: Action) {
        // A null callback is skipped, but the sheet still closes.
        action.callback?.invoke()
        view?.close()
    }
}
