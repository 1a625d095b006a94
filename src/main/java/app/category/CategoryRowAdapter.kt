package app.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.controller.obtainViewModel
import app.notifications.NotificationTopicManager.TopicItem
import app.ui.bindings.BaseRecyclerView.BaseAdapter
import app.ui.bindings.BaseRecyclerView.BaseViewHolder
import com.valdavio.replicapp.kebuena.R
import app.databinding.CategoryRowBinding
import com.renvolia.templateapp.viewmodel.adapter.categories.CategoryRowVM

/**
 * Adapter that displays a list of notification categories rows.
 *
 * Each row binds a VM (CategoryRowVM) that handles item-level events.
 *
 * @property lifecycleOwner Optional lifecycle owner passed to bindings.
 * @property categories Underlying data list of [TopicItem].
 * @property callback Callback for row events (topic clicks).
 */
class CategoryRowAdapter(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,
    private var categories: List<TopicItem>,
    private var callback: CategoryClickListener?
): BaseAdapter<CategoryRowAdapter.BaseCategoryViewHolder>(), CategoryRowVM.Callback {

    /**
     * Rows call onTopicToggled on the adapter, which forwards the topic here.
     */
    interface CategoryClickListener {
        fun onTopicClick(topic: TopicItem)
    }

    abstract class BaseCategoryViewHolder(view: View): BaseViewHolder<CategoryRowVM>(view)

    /**
     * ViewHolder for CategoryRowAdapter. Binds the CategoryRowBinding and
     * delegates to the [CategoryRowVM] for data and events.
     */
    class CategoryViewHolder(private val binding: CategoryRowBinding): BaseCategoryViewHolder(binding.root) {
        /**
         * The binding gets the view model as well, so the layout expressions read from it.
         */
        override fun setViewModel(vm: CategoryRowVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCategoryViewHolder {
        // The inflate result is cast to CategoryRowBinding. The cast holds because
        // R.layout.category_row is a data binding layout.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.category_row, parent, false
        ) as CategoryRowBinding
        // Without a lifecycle owner, LiveData used in the layout does not update the row. It stays
        // null after refreshItems.
        binding.lifecycleOwner = lifecycleOwner
        return CategoryViewHolder(binding)
    }

    /**
     * Drops the context and lifecycle owner references. Holders inflated after this get a null
     * lifecycle owner.
     */
    override fun refreshItems() {
        context = null
        lifecycleOwner = null
    }

    override fun onBindViewHolder(holder: BaseCategoryViewHolder, position: Int) {
        val category = categories[position]
        val vm: CategoryRowVM = obtainViewModel(this, CategoryRowVM::class)
        // Registers the adapter as the view model's callback, so row toggles reach onTopicToggled.
        vm.setView(this)
        vm.setTopic(category)
        holder.setViewModel(vm)
    }

    // each row's binding takes its view model in the view holder
    override fun bindViewModel(vm: CategoryRowVM) {}

    override fun onTopicToggled(topic: TopicItem) {
        // Nothing happens when no callback was given.
        callback?.onTopicClick(topic)
    }

    override fun getItemCount(): Int {
        return categories.size
    }
}
