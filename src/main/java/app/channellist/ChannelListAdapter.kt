/*
 * Fills a RecyclerView with one row per channel feed, and every row uses the layout picked once
 * from the theme given at construction. On each bind, the adapter obtains an
 * ODChannelListItemViewVM, binds it to the feature and that channel, registers itself as the view
 * model's listener, and hands it to the row holder, whose data binding then shows it. When a
 * channel is opened, the view model calls onChannelOpened, which passes it to the
 * ChannelClickListener. After refreshItems has run, opens are ignored and new rows get no
 * lifecycle owner.
 */
package app.channellist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.controller.obtainViewModel
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem.ODChannelListItemViewVM
import app.databinding.OdChannelListItemBinding as OdChannelItemThemeOneBinding
import app.databinding.ODChannelListItemBinding2 as OdChannelItemThemeThreeBinding
import app.databinding.ODChannelListItemViewBinding as OdChannelItemThemeTwoBinding
import app.ui.isDestroyed2
import app.ids.LayoutIds
import app.ui.bindings.BaseRecyclerView

class ChannelListAdapter(private var context: Context?,
                         private var lifecycleOwner: LifecycleOwner?,
                         private val theme: Startup.LayoutType, // used to determine layout
                         private val strings: Languages.Language.Strings,
                         private val style: Styles.Style,
                         private var channels: List<Startup.Station.Feed>,
                         private val feature: Startup.Station.Feature,
                         private var callback: ChannelClickListener?) : BaseRecyclerView.BaseAdapter<ChannelListAdapter.ChannelItemViewHolder>(),
    ODChannelListItemViewVM.Listener {
    override fun getItemCount() = channels.size

    /**
     * A view model is obtained on every bind, including rebinds of a recycled holder.
     * setView(this) registers this adapter as its Listener, which is how onChannelOpened gets
     * called.
     */
    override fun onBindViewHolder(holder: ChannelItemViewHolder, position: Int) {
        val channel = channels[position]
        val vm = obtainViewModel(
            ODChannelListItemViewVM::class
        )
        vm.setView(this)
        vm.bind(feature, channel)
        holder.setViewModel(vm)
    }

    /**
     * Nothing is bound at adapter level; each holder binds its own view model in setViewModel.
     */
    override fun bindViewModel(vm: ODChannelListItemViewVM) {}

    /**
     * Does nothing once refreshItems has cleared callback.
     */
    override fun onChannelOpened(channel: Startup.Station.Feed) {
        callback?.onChannelClick(channel)
    }

    interface ChannelClickListener {
        fun onChannelClick(channel: Startup.Station.Feed)
    }

    /**
     * viewType is ignored because the layout depends only on theme; for example, THEME_THREE
     * inflates od_channel_item_theme_three for every row. Each binding gets lifecycleOwner so its
     * bound values follow that owner. attachToParent is false because RecyclerView adds the row
     * itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChannelItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // theme one is the fallback layout for any other theme
        val viewHolder: ChannelItemViewHolder = when (theme) {
            Startup.LayoutType.THEME_TWO -> {
                val odChannelListItemBinding = DataBindingUtil.inflate<OdChannelItemThemeTwoBinding>(layoutInflater, LayoutIds.od_channel_item_theme_two, parent, false)
                odChannelListItemBinding.lifecycleOwner = lifecycleOwner
                ThemeTwoViewHolder(odChannelListItemBinding)
            }
            Startup.LayoutType.THEME_THREE -> {
                val odChannelListItemBinding = DataBindingUtil.inflate<OdChannelItemThemeThreeBinding>(layoutInflater, LayoutIds.od_channel_item_theme_three, parent, false)
                odChannelListItemBinding.lifecycleOwner = lifecycleOwner
                ThemeThreeViewHolder(odChannelListItemBinding)
            }
            else -> {
                val odChannelListItemBinding = DataBindingUtil.inflate<OdChannelItemThemeOneBinding>(
                    layoutInflater,
                    LayoutIds.od_channel_item_theme_one, parent, false)
                odChannelListItemBinding.lifecycleOwner = lifecycleOwner
                ThemeOneViewHolder(odChannelListItemBinding)
            }
        }
        return viewHolder
    }

    /**
     * Clears held references, not the list. channels stays as it is, so rows still bind, but
     * clicks stop reaching any callback.
     */
    override fun refreshItems() {
        callback = null
        context = null
        lifecycleOwner = null
    }

    /**
     * Common holder type that lets the adapter treat the three theme bindings alike.
     */
    abstract class ChannelItemViewHolder(itemView: View) : BaseRecyclerView.BaseViewHolder<ODChannelListItemViewVM>(itemView)

    class ThemeOneViewHolder(private val binding: OdChannelItemThemeOneBinding) : ChannelItemViewHolder(binding.root) {
        /**
         * super runs first, then the view model is set on the generated binding so its expressions
         * read from it.
         */
        override fun setViewModel(vm: ODChannelListItemViewVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }

        /**
         * Cancels any Glide load on the logo so a reused row does not get the previous channel's
         * image. This is skipped when the context is destroyed, because Glide does not accept a
         * destroyed activity.
         */
        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (context.isDestroyed2()) return
            Glide.with(context).clear(binding.logoImage)
        }
    }

    class ThemeTwoViewHolder(private val binding: OdChannelItemThemeTwoBinding) : ChannelItemViewHolder(binding.root) {
        override fun setViewModel(vm: ODChannelListItemViewVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }

        /**
         * Same as theme one, except this layout's image view is named logo.
         */
        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (context.isDestroyed2()) return
            Glide.with(context).clear(binding.logo)
        }
    }

    class ThemeThreeViewHolder(private val binding: OdChannelItemThemeThreeBinding) : ChannelItemViewHolder(binding.root) {
        override fun setViewModel(vm: ODChannelListItemViewVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
            val context = binding.root.context
            if (context.isDestroyed2()) return
            Glide.with(context).clear(binding.logoImage)
        }
    }
}
