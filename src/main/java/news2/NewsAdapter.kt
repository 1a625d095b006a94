/*
 * Binds news items to a RecyclerView, with advert rows mixed in, and picks each row's layout from
 * the chosen theme. Adverts come from the feature's MPU advert and are inserted by insertAdverts,
 * both at construction and in updateItems, so once an advert applies, items no longer matches the
 * list passed in. getItemViewType marks advert rows with 1 and all other rows with 2, and
 * onCreateViewHolder chooses a layout and holder from that value and the theme. Each bound row
 * gets a view model whose openItem calls come back to this adapter, and on to the listener until
 * refreshItems drops it.
 */
package news2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup.Advert
import com.renvolia.templateapp.core.startup.Startup.AdvertType
import com.renvolia.templateapp.core.startup.Startup.LayoutType
import com.renvolia.templateapp.core.startup.Startup.Station.Feature
import com.renvolia.templateapp.core.startup.Startup.Station.Feed
import com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM
import com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM.NewsListItemView
import app.ui.isActivityDestroyed as isContextDestroyed
import app.controller.obtainViewModel
import app.databinding.NewsListItemBinding as NewsItemViewAdvertBinding
import app.databinding.NewsListItemBinding2 as NewsItemViewThemeOneBinding
import app.databinding.NewsListItemBinding4 as NewsItemViewThemeThreeBinding
import app.databinding.NewsListItemBinding6 as NewsItemViewThemeTwoBinding
import app.ids.LayoutIds
import app.rss.RssItem
import app.ui.bindings.BaseRecyclerView

/**
 * Adapter to bind the news items to the view
 */
class NewsAdapter(
    private var context: Context?, // The current context
    private var lifecycleOwner: LifecycleOwner?, // The current lifecycle owner
    private val theme: LayoutType, // The theme to apply to the view
    newsItems: List<NewsItem>,
    private val feature: Feature,
    private var listener: OnNewsClickListener?

) : BaseRecyclerView.BaseAdapter<NewsAdapter.NewsViewHolder>(), NewsListItemView {

    /**
     * Holds the rows actually shown, including any inserted AdvertItem entries, so a position here
     * is not a position in the caller's list.
     */
    private var items: List<NewsItem> = newsItems
    /**
     * The advert is kept even when its type is not MPU; every row's view model receives it in
     * onBindViewHolder, and updateItems reuses it without looking it up again.
     */
    private var advert: Advert?

    init {
        val adType = AdvertType.MPU
        this.advert = feature.getAdvertByType(adType)
        // Adverts are inserted only when an advert was found and its type is MPU; otherwise items
        // stays the list passed in.
        with(advert) {
            if (this != null && type == adType) {
                items = insertAdverts(items, this)
            }
        }
    }

    /**
     * Builds a new list with an AdvertItem placed before each source item whose index is a
     * positive multiple of the placement interval; for example, interval 3 and items a0..a6 give
     * a0 a1 a2 Ad a3 a4 a5 Ad a6. An empty input returns an empty list.
     */
    private fun insertAdverts(items: List<NewsItem>, advert: Advert): MutableList<NewsItem> {
        if (items.isEmpty()) return ArrayList()

        val list = mutableListOf<NewsItem>()
        for (i in 0 until items.size) {
            val item = items[i]
            if (isAdvertPosition(i, advert.getPlacementIntervalAsInt())) {
                // The guid is built from the source index, such as 3_Advert, so each advert row
                // gets a distinct value.
                list.add(AdvertItem().also { it.guid = "${i}_Advert" })
            }
            list.add(item)
        }

        return list
    }

    private fun isAdvertPosition(position: Int, placementInterval: Int): Boolean {
        // Index 0 never gets an advert, and an interval of zero or below turns insertion off,
        // which also keeps the modulo from dividing by zero.
        return position > 0 && placementInterval > 0 && position % placementInterval == 0
    }

    override fun onBindViewHolder(holder: NewsViewHolder, i: Int) {
        val item = items[i]
        val viewModel = obtainViewModel(this, NewsListItemVM::class)
        // setView sends the view model's openItem calls back to this adapter.
        viewModel.setView(this)
        // The position passed is the index in items, which counts advert rows.
        viewModel.bind(theme, item, advert, i)
        holder.setViewModel(viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        // View type 1 comes from getItemViewType for AdvertItem rows; every other row uses the
        // theme's layout.
        if (viewType == 1) {

            val mpuBinding = DataBindingUtil.inflate<NewsItemViewAdvertBinding>(
                inflater, LayoutIds.NEWS_ITEM_VIEW_ADVERT, parent, false
            )

            // The lifecycle owner is null after refreshItems, so bindings inflated later get none.
            mpuBinding.lifecycleOwner = lifecycleOwner

            return AdvertViewHolder(mpuBinding)
        }

        // Any theme other than THEME_TWO and THEME_THREE falls back to the theme one layout.
        return when (theme) {
            LayoutType.THEME_THREE -> {

                val binding = DataBindingUtil.inflate<NewsItemViewThemeThreeBinding>(
                    inflater, LayoutIds.NEWS_ITEM_VIEW_THEME_THREE, parent, false
                )

                binding.lifecycleOwner = lifecycleOwner

                ThemeThreeViewHolder(binding)
            }
            LayoutType.THEME_TWO -> {

                val binding = DataBindingUtil.inflate<NewsItemViewThemeTwoBinding>(
                    inflater, LayoutIds.NEWS_ITEM_VIEW_THEME_TWO, parent, false
                )

                binding.lifecycleOwner = lifecycleOwner

                ThemeTwoViewHolder(binding)
            }
            else -> {

                val binding = DataBindingUtil.inflate<NewsItemViewThemeOneBinding>(
                    inflater, LayoutIds.NEWS_ITEM_VIEW_THEME_ONE, parent, false
                )

                binding.lifecycleOwner = lifecycleOwner

                ThemeOneViewHolder(binding)
            }
        }
    }

    /**
     * This common base lets the adapter hold any of the four row holders under one type.
     */
    abstract class NewsViewHolder constructor(
        view: View
    ) : BaseRecyclerView.BaseViewHolder<NewsListItemVM>(view)


    /****************** Desc: theme ViewHolder *******************/

    /**
     * ViewHolder for theme ONE
     * @property binding [NewsItemViewThemeOneBinding]
     */
    class ThemeOneViewHolder(private val binding: NewsItemViewThemeOneBinding) : NewsViewHolder(binding.root) {

        /**
         * Clears Glide's request on the icon so a recycled row does not show an old image; the
         * clearing is skipped when the context is destroyed, since Glide.with rejects a destroyed
         * activity.
         */
        override fun releaseViewModel() {
            super.releaseViewModel()

            with(binding.root.context) {
                if (!isContextDestroyed(this)) {
                    Glide.with(this).clear(binding.icon)
                }
            }

        }

        override fun setViewModel(vm: NewsListItemVM) {
            super.setViewModel(vm)

            with(binding) {
                // Inside with, this call resolves to the binding's generated setter rather than to
                // this override, so it does not recurse.
                setViewModel(vm)
            }
        }
    }

    /**
     * ViewHolder for theme TWO
     * @property binding [NewsItemViewThemeTwoBinding]
     */
    class ThemeTwoViewHolder(private val binding: NewsItemViewThemeTwoBinding) : NewsViewHolder(binding.root) {

        override fun releaseViewModel() {
            super.releaseViewModel()

            with(binding.root.context) {
                if (!isContextDestroyed(this)) {
                    Glide.with(this).clear(binding.iconImage)
                }
            }

        }

        override fun setViewModel(vm: NewsListItemVM) {
            super.setViewModel(vm)

            with(binding) {
                setViewModel(vm)
            }
        }

    }

    /**
     *  ViewHolder for theme THREE
     * @property binding [NewsItemViewThemeThreeBinding]
     */
    class ThemeThreeViewHolder(private val binding: NewsItemViewThemeThreeBinding) : NewsViewHolder(binding.root) {

        override fun releaseViewModel() {
            super.releaseViewModel()

            with(binding.root.context) {
                if (!isContextDestroyed(this)) {
                    Glide.with(this).clear(binding.thumbnail)
                }
            }

        }

        override fun setViewModel(vm: NewsListItemVM) {
            super.setViewModel(vm)

            with(binding) {
                setViewModel(vm)
            }
        }
    }

    /**
     *  ViewHolder for adverts
     * @property binding [NewsItemViewAdvertBinding]
     */
    class AdvertViewHolder(private val binding: NewsItemViewAdvertBinding) : NewsViewHolder(binding.root) {

        override fun setViewModel(vm: NewsListItemVM) {
            super.setViewModel(vm)

            with(binding) {
                setViewModel(vm)
            }
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Only 1 and 2 are produced, and onCreateViewHolder treats anything other than 1 as a
        // themed row.
        return if (item is AdvertItem) 1 else 2
    }

    /**
     * Drops the context, lifecycle owner and listener; after this, openItem reaches no one.
     */
    override fun refreshItems() {
        this.context = null
        this.lifecycleOwner = null
        this.listener = null
    }

    /**
     * Re-inserts adverts into the new list using the advert found at construction, then diffs the
     * result against the current rows.
     */
    fun updateItems(newList: List<NewsItem>) {

        val adType = AdvertType.MPU

        var items = newList

        val nullableAdvert = advert

        with(nullableAdvert) {
            if (this != null) {

                if (type == adType) {
                    items = insertAdverts(items, this)
                }

            }
        }

        // The callback takes the new list first and the old list second.
        val diffCallback = NewsDiffCallback(items, this.items)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // items must be replaced before dispatching, because the resulting notify calls make
        // RecyclerView read getItemCount and bind rows from the new list.
        this.items = items

        diffResult.dispatchUpdatesTo(this)
    }

    override fun bindViewModel(vm: NewsListItemVM) {}

    override fun openItem(item: NewsItem) {
        listener?.onItemClick(item)
    }

    /**
     * Marks advert rows; getItemViewType recognizes it only by its type, and its data comes from
     * newly constructed RssItem, Feature and Feed objects.
     */
    class AdvertItem
        : NewsItem(RssItem(), Feature(), Feed())

    interface OnNewsClickListener {
        fun onItemClick(item: NewsItem)
    }

    companion object {

    }
}
