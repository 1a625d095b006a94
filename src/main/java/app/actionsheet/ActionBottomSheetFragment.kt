/*
 * Bottom-sheet dialog that shows a set of actions with header content, driven by
 * ActionBottomSheetFragmentVM. newInstance builds the fragment, applies the theme style and keeps
 * the content, actions and listener in plain fields. Once the view exists, onViewCreated registers
 * the fragment as the view model's view and passes it those stored fields. The view model calls
 * back into bindViewModel to attach itself to the layout binding, and into close to dismiss the
 * sheet.
 */
package app.actionsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import actionsheet.Action
import actionsheet.ActionSheetContent
import app.ids.LayoutIds
import app.ids.ThemeStyleId
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import app.databinding.ActionBottomSheetBinding as FragmentActionBottomSheetBinding
import com.renvolia.templateapp.viewmodel.fragment.actionbottomsheet.ActionBottomSheetFragmentVM

class ActionBottomSheetFragment : HiltBottomSheetDialog(), ActionBottomSheetFragmentVM.ActionBottomSheetView {

    companion object {
        fun newInstance(metadata: ActionSheetContent,
                        actions: List<Action>,
                        listener: ActionBottomSheetListener?) : ActionBottomSheetFragment {
            return ActionBottomSheetFragment().apply {
                // the same style resource is passed as both style and theme
                setStyle(ThemeStyleId.styleId, ThemeStyleId.styleId)
                this.metadata = metadata
                this.actions = actions
                this.listener = listener
            }
        }
    }

    // set by newInstance
    private var listener: ActionBottomSheetListener? = null
    private var metadata : ActionSheetContent? = null
    private var actions: List<Action>? = null

    private val viewModel : ActionBottomSheetFragmentVM by FragmentAIMViewModelLazy(this, ActionBottomSheetFragmentVM::class, { this }, null)
    val binding by FragmentViewBindingProperty<FragmentActionBottomSheetBinding>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setView(this)
        // metadata and actions are whatever newInstance set, and stay null if the fragment was
        // created some other way.
        viewModel.bind(metadata, actions)
    }

    override fun bindViewModel(vm: ActionBottomSheetFragmentVM) {
        binding.setViewModel(vm)
        // Using the view's lifecycle owner ties LiveData observation in the layout to the view,
        // not to the whole fragment.
        binding.setOwner(viewLifecycleOwner)
    }

    override fun close() {
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.fragment_action_bottom_sheet, parent, false)
    }
}
