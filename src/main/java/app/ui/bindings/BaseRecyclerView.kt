package app.ui.bindings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView
import observable.BaseViewModel2

/**
 * BaseRecyclerView provides a base class for implementing a RecyclerView.
 * It is a suggestion on how to implement a RecyclerView. This base framework is equally not
 * the only solution that can be applied.
 */
open class BaseRecyclerView(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    /**
     * Runs inside the base constructor, before any subclass property initializers, so an override
     * must not rely on subclass fields being set.
     */
    init {
        onInitialize()
    }

    /**
     * A generic method (for convenience) that initialises the class
     */
    open fun onInitialize() {}


    /**
     * BaseAdapter provides a base class for implementing a list adapter. It is a
     * suggestion on how to implement a RecyclerView adapter. This base framework is equally not the
     * only solution that can be applied.
     *
     */
    abstract class BaseAdapter<VH : BaseViewHolder<*>> : RecyclerView.Adapter<VH>() {

        /* Subclass can override to reset the ViewHolder's state before it is recycled. */
        override fun onViewRecycled(
            holder: VH
        ) {
            // The framework's recycling work runs first, and then the holder's view model is
            // released. This happens once the holder no longer shows its item.
            super.onViewRecycled(holder)
            holder.releaseViewModel()
        }

        /* Helper method to create an store */
        open fun createStore() = ViewModelStore()

        /**
         * An adapter should provide a method that will allow the "dataset" held within the
         * Adapter to be refreshed and also implement how to refresh the dataset content.
         */
        abstract fun refreshItems()
    }

    /**
     * BaseViewHolder provides a base class for implementing a ViewHolder. It is a
     * suggestion on how to implement a RecyclerView adapter. This base framework is equally not the
     * only solution that can be applied.
     *
     */
    abstract class BaseViewHolder<T : BaseViewModel2<*>> : RecyclerView.ViewHolder {

        private var viewModel: T? = null

        constructor(listItemView: View) : super(listItemView)

        /* Kill the view model for this view holder, its been recycled */
        open fun releaseViewModel() {
            // Calls release and then clear. With no view model both are skipped. The field is not
            // reset, so getViewModel still returns the released model afterwards.
            viewModel?.release()
            viewModel?.clear()
        }

        fun getViewModel(): T? = viewModel

        /**
         * Replaces the stored model without releasing the previous one.
         */
        open fun setViewModel(vm: T) {
            viewModel = vm
        }
    }
}
