/*
 * A RecyclerView adapter that shows one belt per station feature. It picks a view holder by
 * feature type and layout theme, and on every bind it gets a VeltaRioVM, gives it the feature, and
 * passes this adapter to it as its view. The view model's click events come back through the
 * overrides at the end and go on to the VeltaRioListener. submitFeatures updates the list by
 * feature id. refreshItems clears the context, lifecycle owner and callback; after that, clicks
 * are dropped and new holders bind with a null lifecycle owner.
 */
package veltario

import actionsheet.Action
import actionsheet.ActionSheetContent
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.controller.obtainViewModel
import app.databinding.VeltaRioBinding
import app.databinding.VeltaRioBinding2
import app.databinding.VeltaRioBinding3
import app.ids.LayoutIds
import app.ui.bindings.BaseRecyclerView
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.startup.Startup.LayoutType
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.youtube.YouTubeItem
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.VeltaRioVM
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.VeltaRioVM.VeltaRioView
import social.SocialProfile

class VeltaRioAdapter(
    private var context: Context?,
    private var lifecycleOwner: LifecycleOwner?,

    private val layout: Startup.LayoutType,
    private val style: Styles.Style,
    private var features: List<Startup.Station.Feature>,

    private var callback: VeltaRioListener?
) : BaseRecyclerView.BaseAdapter<VeltaRioAdapter.BeltViewHolder>(),
        VeltaRioView {

    fun submitFeatures(newList: List<Startup.Station.Feature>) {
        // The diff is computed synchronously on the calling thread, comparing newList against the
        // current features.
        val diffCallback = FeatureDiffCallback(newList, features)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // features must be replaced before dispatching, because the insert, remove and change
        // notifications make RecyclerView read getItemCount and bind from the new list.
        features = newList
        diffResult.dispatchUpdatesTo(this)
    }


    /**
     * The ordinals serve as view type ints in getItemViewType and onCreateViewHolder, so both
     * sides stay consistent as long as they use ordinal.
     */
    enum class BeltItemType {
        CONTENT_ITEM_BELT,
        CONTENT_ADVERT_BELT
    }

    override fun refreshItems() {

        // Nulling the callback turns every forwarding override below into a no-op.
        context = null
        lifecycleOwner = null
        callback = null

    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): BeltViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)

        val holder: BeltViewHolder =
            if (viewType == BeltItemType.CONTENT_ADVERT_BELT.ordinal) {

                val binding = DataBindingUtil.inflate<VeltaRioBinding2>(layoutInflater,
                    LayoutIds.home_content_belt_theme_three, parent, false)
                    .also {
                        it.bindLifecycleOwner(lifecycleOwner)
                        it.lifecycleOwner = lifecycleOwner
                    }

            return ThemeThreeViewHolder(binding)

        }

        else {
        // Any layout other than the three themes falls back to the theme-one layout.
        when (layout) {

            LayoutType.THEME_THREE -> {

                val binding = DataBindingUtil.inflate<VeltaRioBinding2>(layoutInflater,
                    LayoutIds.home_content_belt_theme_three, parent, false)
                    .also {
                        it.bindLifecycleOwner(lifecycleOwner)
                        it.lifecycleOwner = lifecycleOwner
                    }

                ThemeThreeViewHolder(binding)

            }

            LayoutType.THEME_TWO -> {
                val binding = DataBindingUtil.inflate<VeltaRioBinding3>(layoutInflater,
                    LayoutIds.home_content_belt_theme_two, parent, false)
                    .also {
                        // The theme-two binding gets its owner through setOwner, whereas theme
                        // three uses bindLifecycleOwner and theme one sets only lifecycleOwner.
                        it.setOwner(lifecycleOwner)
                        it.lifecycleOwner = lifecycleOwner
                    }

                ThemeTwoViewHolder(binding)

            }


            LayoutType.THEME_ONE -> {

                val binding = DataBindingUtil.inflate<VeltaRioBinding>(layoutInflater,
                    LayoutIds.home_content_belt_theme_one, parent, false)
                    .also {
                        it.lifecycleOwner = lifecycleOwner
                    }

                ThemeOneViewHolder(binding)

            }


            else -> {


                val binding = DataBindingUtil.inflate<VeltaRioBinding>(layoutInflater,
                    LayoutIds.home_content_belt_theme_one, parent, false)
                    .also {
                        it.lifecycleOwner = lifecycleOwner
                    }

                ThemeOneViewHolder(binding)


            }
        } }

        return holder
    }

    abstract class BeltViewHolder(view: View) :
            BaseRecyclerView.BaseViewHolder<VeltaRioVM>(view) {}

    private fun getFeature(position: Int): Startup.Station.Feature {

        return features[position]

    }

    override fun onBindViewHolder(holder: BeltViewHolder, position: Int) {

        val feature = getFeature(position)

        // A view model is obtained on every bind and given this adapter as its view, so belt
        // clicks come back through the overrides below.
        val vm = (obtainViewModel(this,
            VeltaRioVM::class)).apply {
            setView(this@VeltaRioAdapter)
            // The layout is passed along with the feature.
            setFeature(layout, feature)
        }


        holder.apply {
            setViewModel(vm)
        }

    }

    class ThemeTwoViewHolder(private val binding: VeltaRioBinding3) :
            BeltViewHolder(binding.root) {

        override fun setViewModel(vm: VeltaRioVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
        }

    }





    class ThemeThreeViewHolder(private val binding: VeltaRioBinding2) :
            BeltViewHolder(binding.root) {

        override fun setViewModel(vm: VeltaRioVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
        }

    }

    class ThemeOneViewHolder(private val binding: VeltaRioBinding) :
            BeltViewHolder(binding.root) {

        override fun setViewModel(vm: VeltaRioVM) {
            super.setViewModel(vm)
            binding.setVm(vm)
        }

        override fun releaseViewModel() {
            super.releaseViewModel()
        }

    }

    /**
     * Only ADVERT_INTERNAL features get the advert view type; every other type, including a null
     * one, gets the item view type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (features[position].type == Startup.FeatureType.ADVERT_INTERNAL) {
            BeltItemType.CONTENT_ADVERT_BELT.ordinal
        } else {
            BeltItemType.CONTENT_ITEM_BELT.ordinal
        }


    }


    override fun getItemCount(): Int {
        return features.size
    }



    /**
     * Left empty; binding happens per holder in onBindViewHolder.
     */
    override fun bindViewModel(vm: VeltaRioVM) {}

    override fun onEpisodeClick(item: Episode) {
        // Each override forwards through a safe call, so events are dropped while the callback is
        // null.
        callback?.onEpisodeClick(item)
    }

    override fun onItemClicked(item: NewsItem) {
        callback?.onItemClicked(item)
    }

    override fun onStationClick(station: Startup.Station) {
        callback?.onStationClick(station)
    }

    override fun onFeedClicked(channel: Startup.Station.Feed,
                               feature: Startup.Station.Feature) {
        // Some events are renamed on the way: onFeedClicked becomes onChannelClick,
        // onSocialItemClicked becomes onSocialItemSelected, and onFeatureSelected becomes
        // onFeatureClicked.
        callback?.onChannelClick(channel, feature)
    }

    override fun onItemClick(youTubeItem: YouTubeItem) {
        callback?.onItemClick(youTubeItem)
    }

    override fun onLinkSelected(link: Startup.Station.Link,
                                feature: Startup.Station.Feature) {
        callback?.onLinkSelected(link, feature)
    }

    override fun onSocialProfileClicked(socialProfile: SocialProfile) {
        callback?.onSocialProfileClicked(socialProfile)
    }

    override fun onSocialItemClicked(socialItem: SocialItem,
                                     feature: Startup.Station.Feature) {
        callback?.onSocialItemSelected(socialItem, feature)

    }

    override fun showItems(metadata: ActionSheetContent,
                           actions: List<Action>) {
        callback?.showItems(metadata, actions)
    }

    override fun onTrackShare(track: TrackType) {
        callback?.onTrackShare(track)
    }

    override fun onFeatureSelected(feature: Startup.Station.Feature) {
        callback?.onFeatureClicked(feature)
    }




}
