package app.selection

import android.content.Context
import android.view.View
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.BaseRecyclerView.BaseAdapter
import app.ui.bindings.BaseRecyclerView.BaseViewHolder
import util.TypedBase

/**
 * A [BaseAdapter] implementation that keeps track of the selected item position.
 *
 * Subclasses should override [createPlaceholder] to supply the
 * [TypedBase] instance that selection handling relies on.
 *
 * @param VH ViewHolder type parameterised from [BaseViewHolder].
 */
abstract class SelectableAdapter<VH : BaseViewHolder<*>> : BaseAdapter<VH>() {
    // The position of the currently selected item if any.
    private var selectedPosition: Int? = null
    // Associated RecyclerView attached to this adapter.
    private var recyclerView: RecyclerView? = null

    /**
     * The preferences file is named after SelectableAdapter itself, so all subclasses share one
     * file.
     */
    companion object {
        /**
         * Clears stored preferences used by the selectable adapter implementation.
         *
         * @param context [Context] used to obtain shared preferences.
         */
        fun clearPreferences(context: Context) {
            val preferences = context.getSharedPreferences(
                SelectableAdapter::class.java.simpleName,
                Context.MODE_PRIVATE
            )
            // The core-ktx edit block applies the change asynchronously by default.
            preferences.edit { clear() }
        }
    }

    /**
     * Provide a placeholder instance used when handling selection.
     *
     * The default implementation returns null; subclasses should override
     * to provide a suitable placeholder.
     *
     * @return TypedBase? placeholder or null.
     */
    open fun createPlaceholder(): TypedBase<*>? {
        return null
    }

    /**
     * Records the given position as the selected one.
     *
     * A placeholder from [createPlaceholder] is required; without one this fails.
     *
     * @param root The root View for the item's layout.
     * @param item The View that was tapped.
     * @param position Adapter position of the selected item.
     */
    open fun selectItem(root: View, item: View, position: Int) {
        // The position is stored before the placeholder check, so it is kept even when that check
        // throws.
        this.selectedPosition = position
        val context: Context = root.context
        // Throws NullPointerException when createPlaceholder returns null, so subclasses must
        // override it.
        this.createPlaceholder()!!
    }

    /**
     * Store the RecyclerView this adapter is attached to.
     *
     * @param recyclerView The RecyclerView this adapter is attached to.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Retrieve the currently selected position.
     *
     * If no selection exists, a placeholder from [createPlaceholder] is required;
     * without one this fails.
     *
     * @param context Context of the caller.
     * @return The selected position or default (0).
     */
    fun getSelectedPosition(context: Context): Int {
        // A placeholder is required only while nothing has been selected.
        if (this.selectedPosition == null) {
            this.createPlaceholder()!!
        }

        // Returns 0 when no item has been selected.
        return this.selectedPosition ?: 0
    }
}
