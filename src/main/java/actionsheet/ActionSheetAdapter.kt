package actionsheet

import actionsheet.Action
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import colors.ColorParser
import com.renvolia.templateapp.core.styles.Styles
import app.controller.TemplateAppController
import app.databinding.ActionItemBinding
import app.ids.LayoutIds
import ui.belt.style.ItemStyleVM
import ui.belt.style.ItemStyleVM.ItemStyleView
import app.ui.bindings.BaseRecyclerView

/**
 * Adapter to bind a list of [Action]s to the action sheet view
 */
class ActionSheetAdapter(
    private val style: Styles.Style, // The style of the action sheet
    private var lifecycleOwner: LifecycleOwner?, // The current lifecycle owner
    private val primaryColor: Int?, // Optional primary color
    private val actions: List<Action>, // List of actions to display in the action list
    private var listener: ActionListener? // The action list listener
) : RecyclerView.Adapter<ActionSheetAdapter.ActionViewHolder>(), ItemStyleView {

    /**
     * Listener notified when an action has been chosen
     */
    interface ActionListener {
        fun onActionSelected(action: Action)
    }

    /**
     * Clear the listener and lifecycle owner references
     */
    fun clear() {
        // Drops both references so the adapter stops holding them. After this, selections are
        // ignored and rows created later get no lifecycle owner.
        listener = null
        lifecycleOwner = null
    }


    /****************** Action Item View Holder ******************/

    /**
     * View holder used to bind data to the [ActionSheetAdapter] view
     */
    inner class ActionViewHolder(private val binding: ActionItemBinding) :
        BaseRecyclerView.BaseViewHolder<ItemStyleVM>(binding.root) {
        /**
         * Safe calls are needed because a holder can be recycled before any view model was bound
         * to it.
         */
        override fun releaseViewModel() {
            binding.viewModel?.release()
            binding.viewModel?.clear()
        }

        /**
         * Bind the [ItemStyleVM] to the view
         * @param vm [ItemStyleVM]
         */
        fun bind(vm: ItemStyleVM) {
            // Base holder state is set first. Setting the adapter as the view sends the row's
            // chosen action to showAction and on to the listener.
            super.setViewModel(vm)
            // Set the view model listener
            vm.setView(this@ActionSheetAdapter)
            // Assign binding vm
            with(binding) { viewModel = vm }
        }

    }


    /******************* Desc: Adapter overrides *****************/

    override fun onBindViewHolder(holder: ActionViewHolder, i: Int) {
        // A new view model is built on every bind. Style and colour come from
        // TemplateAppController, and the colour stays null when no primary colour is set there.
        val item = actions[i]
        // Create view model
        with(ItemStyleVM()) {
            // Setup the view model
            setup(
                style = TemplateAppController.style,
                primaryColor = TemplateAppController.primaryColor?.let { ColorParser.parseColor(it) },
                action = item
            )
            holder.bind(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        // Inflate the layout
        return DataBindingUtil.inflate<ActionItemBinding>(
            LayoutInflater.from(parent.context), LayoutIds.ACTION_SHEET_ROW_ITEM, parent, false
        ).let {
            // Without an owner, LiveData in the row binding does not update. The owner is null
            // once clear() has run.
            it.lifecycleOwner = lifecycleOwner
            ActionViewHolder(it)
        }
    }

    override fun getItemCount() = actions.size


    /******************** Desc: ItemStyleView ********************/

    // each row's binding takes its view model in the view holder
    override fun bindViewModel(vm: ItemStyleVM) {}

    /**
     * Called when an action has been chosen
     * @param action [Action]
     */
    override fun showAction(action: Action) {
        listener?.onActionSelected(action)
    }


}
