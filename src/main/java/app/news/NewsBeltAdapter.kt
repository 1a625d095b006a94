/*
 * Renders up to five news items in one of three themed layouts and reports taps to a listener.
 * Each bound row gets a VeltaRioNewsItemVM whose view is this adapter, so the view model's
 * openNews call reaches onItemClicked. submitNews diffs the capped old and new lists so that only
 * changed rows update. Each holder clears its Glide image request when its view model is released.
 */
package app.news

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.adapter.BaseAdapter
import app.controller.obtainViewModel
import app.ids.LayoutIds
import app.ui.bindings.BaseRecyclerView
import app.ui.isActivityDestroyed as isContextDestroyed
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import app.databinding.VeltaRioNewsItemBinding2 as HomeVeltaRioNewsItemViewThemeOneBinding
import app.databinding.VeltaRioNewsItemBinding3 as HomeVeltaRioNewsItemViewThemeThreeBinding
import app.databinding.VeltaRioNewsItemBinding as HomeVeltaRioNewsItemViewThemeTwoBinding
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.news.VeltaRioNewsItemVM

/**
 * Cap shared by getItemCount and NewsDiffCallback; items past the fifth stay in newsItems but are
 * never shown.
 */
private const val maxSize = 5

class NewsBeltAdapter(private var context: Context?,
                      private var lifecycleOwner: LifecycleOwner?,
                      private val theme: Startup.LayoutType,
                      private var newsItems: List<NewsItem>,
                      private val feature: Startup.Station.Feature,
                      private var listener: NewsItemListener?) :
        BaseAdapter<NewsBeltAdapter.NewsViewHolder>(), VeltaRioNewsItemVM.NewsItemView {

    interface NewsItemListener {
        fun onItemClicked(item: NewsItem)
    }

    /**
     * The layout is chosen from theme: THEME_THREE and THEME_TWO have their own bindings, and
     * every other LayoutType uses the theme-one layout. The lifecycle owner is set on each binding
     * so LiveData in its expressions updates; after release it is null for holders created later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (theme) {
            Startup.LayoutType.THEME_THREE -> ThemeThreeViewHolder(
                    (DataBindingUtil.inflate<ViewDataBinding>(
                            inflater, LayoutIds.home_content_belt_news_item_view_theme_three, parent, false)
                            as HomeVeltaRioNewsItemViewThemeThreeBinding).apply {
                        this.lifecycleOwner = this@NewsBeltAdapter.lifecycleOwner
                    }
            )
            Startup.LayoutType.THEME_TWO -> ThemeTwoViewHolder(
                    (DataBindingUtil.inflate<ViewDataBinding>(
                            inflater, LayoutIds.home_content_belt_news_item_view_theme_two, parent, false)
                            as HomeVeltaRioNewsItemViewThemeTwoBinding).apply {
                        this.lifecycleOwner = this@NewsBeltAdapter.lifecycleOwner
                    }
            )
            else -> ThemeOneViewHolder(
                    (DataBindingUtil.inflate<ViewDataBinding>(
                            inflater, LayoutIds.home_content_belt_news_item_view_theme_one, parent, false)
                            as HomeVeltaRioNewsItemViewThemeOneBinding).apply {
                        this.lifecycleOwner = this@NewsBeltAdapter.lifecycleOwner
                    }
            )
        }
    }

    /**
     * The diff must be computed before newsItems is replaced, because the callback reads the old
     * list. The field must then be replaced before dispatch, because rows rebound by
     * dispatchUpdatesTo read newsItems. Example: an old list of 7 and a new list of 3 are compared
     * as 5 old rows against 3 new rows.
     */
    fun submitNews(newList: List<NewsItem>) {
        val diffResult = DiffUtil.calculateDiff(
                NewsDiffCallback(newList, this.newsItems, maxSize)
        )

        this.newsItems = newList

        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Drops the held context and lifecycle owner; the listener stays set.
     */
    override fun release() {
        this.context = null
        this.lifecycleOwner = null
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val item = newsItems[position]

        // The view model is obtained with this adapter as owner and told to call back here before
        // it is bound to the theme and item.
        holder.setViewModel(
                obtainViewModel(
                        this@NewsBeltAdapter,
                        VeltaRioNewsItemVM::class
                ).apply {
                    setView(this@NewsBeltAdapter)
                    bind(theme, item)
                }
        )
    }

    /**
     * Equals min(size, 5): 3 items show 3 rows, while 8 items show 5.
     */
    override fun getItemCount() = if (newsItems.size < maxSize)
                                        newsItems.size else maxSize


    override fun bindViewModel(vm: VeltaRioNewsItemVM) {}

    override fun openNews(item: NewsItem) {
        listener?.onItemClicked(item)
    }

    /**
     * Common holder type, so onBindViewHolder can set a view model without knowing the theme.
     */
    abstract class NewsViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<VeltaRioNewsItemVM>(view)

    class ThemeOneViewHolder(
            private val binding: HomeVeltaRioNewsItemViewThemeOneBinding) : NewsViewHolder(binding.root) {

        override fun setViewModel(vm: VeltaRioNewsItemVM) {
            super.setViewModel(vm)

            binding.setViewModel(vm)
        }

        /**
         * Glide.with fails for a destroyed activity, so the image request is cleared only while
         * the context is still usable.
         */
        override fun releaseViewModel() {
            super.releaseViewModel()

            val c = binding.root.context
            if (!isContextDestroyed(c))
                Glide.with(c).clear(binding.logoImage)
        }
    }

    class ThemeTwoViewHolder(
            private val binding: HomeVeltaRioNewsItemViewThemeTwoBinding) : NewsViewHolder(binding.root) {

        override fun setViewModel(vm: VeltaRioNewsItemVM) {
            super.setViewModel(vm)

            binding.setViewModel(vm)
        }

        override fun releaseViewModel() {
            super.releaseViewModel()

            val c = binding.root.context
            if (!isContextDestroyed(c))
                Glide.with(c).clear(binding.image)
        }
    }

    class ThemeThreeViewHolder(
            private val binding: HomeVeltaRioNewsItemViewThemeThreeBinding) : NewsViewHolder(binding.root) {

        override fun setViewModel(vm: VeltaRioNewsItemVM) {
            super.setViewModel(vm)

            binding.setViewModel(vm)
        }

        override fun releaseViewModel() {
            super.releaseViewModel()

            val c = binding.root.context
            if (!isContextDestroyed(c))
                Glide.with(c).clear(binding.thumbnailImage)
        }
    }

}
