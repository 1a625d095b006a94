/*
 * Binds the home hero pager. setHeroSlides installs a HeroSlideAdapter, feeds it each new slide
 * list from the LiveData, and gives HeroCardState a disposer that undoes all three steps. The
 * adapter picks a layout for each slide type and inflates it with data binding. Each binding gets
 * a view model whose navigator turns slide clicks into HeroCardState calls: the action sheet, a
 * download, playback or a link. View models for the live slide types are kept in a ViewModelStore
 * keyed by slide type and id, so rebinding a page reuses them; their navigators are held in a map
 * beside them, and release empties both.
 */
@file:JvmName("HeroPagerBindings")

package app.home.sections

import actionsheet.ActionSheetContent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.controller.TemplateAppController
import app.controller.appViewModelFactory
import app.databinding.Default1HeroBinding
import app.databinding.HomeTwoNowPlayingBinding
import app.databinding.Image1Binding
import app.databinding.LatestPodcast1Binding
import app.databinding.ObmeRenBinding
import app.databinding.NowPlaying1Binding
import app.databinding.Schedule1Binding
import app.databinding.WebLink1HeroBinding
import app.home.HeroSlideDiffCallback
import app.home.sections.OptionButton as HeroOptionType
import app.ids.LayoutIds
import app.listener.Disposable
import download.DownloadRequest
import app.settings.model.AppTheme
import com.renvolia.templateapp.core.startup.Startup.HeroType
import com.renvolia.templateapp.core.startup.Startup.Station.Feature.HeroSlide
import com.renvolia.templateapp.viewmodel.adapter.home.hero.default1.Default1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2Video.ObmeRenVM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying.HomeTwoNowPlayingVM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.image1.Image1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.latestpodcast1.LatestPodcast1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying1.NowPlaying1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.schedule1.Schedule1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.weblink1.WebLink1VM
import sections.HeroCardState
import sections.SectionAction

/**
 * The home hero: one page per slide of [slides] (the home feature's valid hero slides), each
 * shown by the slide layout of its type; what a slide asks of the screen goes to [actions].
 */
fun ViewPager2.setHeroSlides(
    slides: LiveData<List<HeroSlide>?>?,
    actions: HeroCardState?,
    lifecycleOwner: LifecycleOwner?
) {
    // With no owner nothing is bound: there is no adapter, no observer and no disposer.
    if (lifecycleOwner == null) return
    val adapter = HeroSlideAdapter(lifecycleOwner, actions)
    this.adapter = adapter
    // A null list is shown as an empty pager.
    val observer = Observer<List<HeroSlide>?> { adapter.submitSlides(it.orEmpty()) }
    slides?.observe(lifecycleOwner, observer)

    // Each call creates its own adapter and observer, and this disposer removes exactly those.
    actions?.setDisposableFor(object : Disposable {
        override fun dispose() {
            slides?.removeObserver(observer)
            adapter.release()
            this@setHeroSlides.adapter = null
        }
    })
}

/** The home 2 hero: the same pager over its slides. */
fun ViewPager2.bindHeroSlides(
    slides: LiveData<List<HeroSlide>?>?,
    actions: HeroCardState?,
    lifecycleOwner: LifecycleOwner?
) = setHeroSlides(slides, actions, lifecycleOwner)

/**
 * A new adapter is created on every setHeroSlides call; its cached models and navigators live
 * until release.
 */
class HeroSlideAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val actions: HeroCardState?
) : RecyclerView.Adapter<HeroSlideAdapter.SlideHolder>() {

    private var slides: List<HeroSlide> = emptyList()

    /** The slides' view models, one per slide, cleared with the pager */
    private val slideModels = ViewModelStore()
    // Mirrors the store's contents under the same keys, so slideModel can return a model without
    // going through the provider; it is cleared together with slideModels.
    private val boundModels = HashMap<String, ViewModel>()

    /** The slides' navigators, one per slide: their view models hold them weakly */
    private val navigators = HashMap<String, Any>()

    // Returns the navigator so it can be passed straight to setView; a later navigator for the
    // same type and id replaces the earlier one.
    private fun <T : Any> HeroSlide.keep(navigator: T): T = navigator.also { navigators["$type:$id"] = it }

    class SlideHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    fun submitSlides(newSlides: List<HeroSlide>) {
        /**
         * Slides without an id get one made from their type and position; for example, a slide at
         * index 2 gets its type followed by _2. The slide objects themselves are changed, so these
         * ids also feed the diff and the view-model keys.
         */
        newSlides.forEachIndexed { index, slide -> if (slide.id == null) slide.id = "${slide.type}_$index" }
        val diff = DiffUtil.calculateDiff(HeroSlideDiffCallback(newSlides, slides))
        /**
         * The new list must be in place before dispatch, because the notifications it sends lead
         * to binds that read slides.
         */
        slides = newSlides
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = slides.size

    // The view type is the layout resource itself, which onCreateViewHolder inflates directly.
    override fun getItemViewType(position: Int): Int = layoutFor(slides[position].type)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), viewType, parent, false
        )
        // Lets LiveData used in the slide layouts update while the owner is active.
        binding.lifecycleOwner = lifecycleOwner
        return SlideHolder(binding)
    }

    override fun onBindViewHolder(holder: SlideHolder, position: Int) {
        val slide = slides[position]
        // Image, web-link and default slides get a new view model on every bind. The other types
        // reuse theirs through slideModel, where setView and the bind call run only when the model
        // is first created.
        when (val binding = holder.binding) {
            is Default1HeroBinding -> binding.setVm(Default1VM(AppTheme.getThemeColor()).apply {
                setView(slide.keep(object : Default1VM.Default1Navigator {
                    override fun bindViewModel(vm: Default1VM) {}
                    override fun onOptionClick(type: HeroOptionType) {
                        // Only the MORE option opens the sheet, which stationContent builds from
                        // the slide; other options are ignored.
                        if (type == HeroOptionType.MORE) actions?.showMetadata(stationContent(slide))
                    }
                }))
                bindSlide(slide)
            })
            is Image1Binding -> binding.setViewModel(Image1VM().apply { setSlide(slide) })
            is NowPlaying1Binding -> binding.setViewModel(slideModel<NowPlaying1VM>(slide) {
                setView(slide.keep(object : NowPlaying1VM.NowPlaying1View {
                    override fun bindViewModel(vm: NowPlaying1VM) {}
                    override fun navigate(action: SectionAction) {
                        actions?.showMetadata(getActionSheetContent())
                    }
                }))
                bindSlide(slide)
            })
            is Schedule1Binding -> binding.setViewModel(slideModel<Schedule1VM>(slide) {
                setView(slide.keep(object : Schedule1VM.Listener {
                    override fun bindViewModel(vm: Schedule1VM) {}
                    override fun navigate(action: SectionAction) {
                        actions?.showMetadata(actionSheetContent())
                    }
                }))
                attach(slide)
            })
            is LatestPodcast1Binding -> binding.setViewModel(slideModel<LatestPodcast1VM>(slide) {
                setView(slide.keep(object : LatestPodcast1VM.LatestPodcast1View {
                    override fun bindViewModel(vm: LatestPodcast1VM) {}
                    override fun onDownload(downloadRequest: DownloadRequest) {
                        actions?.download(downloadRequest)
                    }
                    override fun navigate(action: SectionAction) {
                        actions?.showMetadata(getActionSheetContent())
                    }
                }))
                bindSlide(slide)
            })
            is HomeTwoNowPlayingBinding -> binding.setViewModel(slideModel<HomeTwoNowPlayingVM>(slide) {
                setView(slide.keep(object : HomeTwoNowPlayingVM.Navigator {
                    override fun bindViewModel(vm: HomeTwoNowPlayingVM) {}
                    override fun navigate(action: SectionAction) {
                        actions?.showMetadata(actionSheetContent())
                    }
                }))
                bind(slide)
            })
            is ObmeRenBinding -> binding.setViewModel(slideModel<ObmeRenVM>(slide) {
                setView(slide.keep(object : ObmeRenVM.ObmeRenNavigator {
                    override fun bindViewModel(vm: ObmeRenVM) {}
                    // the slide's video plays in the in-app player
                    override fun openSlide(slide: HeroSlide) {
                        actions?.play(slide.videoUrl, slide.title, slide.url, true)
                    }
                }))
                bind(slide)
            })
            is WebLink1HeroBinding -> binding.setVm(WebLink1VM().apply {
                setView(slide.keep(object : WebLink1VM.WebLink1View {
                    override fun bindViewModel(vm: WebLink1VM) {}
                    override fun navigate(action: SectionAction) {
                        // A slide with no link does nothing.
                        slide.linkUrl?.let { actions?.openLink(it, slide.title) }
                    }
                }))
                setSlide(slide)
            })
        }
        // Binds now rather than on the next frame, so a recycled page doesn't briefly show its
        // previous slide.
        holder.binding.executePendingBindings()
    }

    /** The slide's view model from the view-model table, set up the first time the slide is shown */
    private inline fun <reified VM : ViewModel> slideModel(slide: HeroSlide, setUp: VM.() -> Unit): VM {
        // Example: a slide whose id is 7 is keyed as its type, a colon and 7, the same key that
        // keep stores its navigator under.
        val key = "${slide.type}:${slide.id}"
        @Suppress("UNCHECKED_CAST")
        return boundModels[key] as? VM
            ?: ViewModelProvider(slideModels, appViewModelFactory)[key, VM::class.java].also {
                it.setUp()
                boundModels[key] = it
            }
    }

    /** Lets go of the slides' view models (their feed and player observers) */
    fun release() {
        // ViewModelStore.clear calls onCleared on each model, so the next bind creates new ones.
        boundModels.clear()
        slideModels.clear()
        navigators.clear()
    }

    // Uses the current station's name and the slide's title, each falling back to an empty string.
    private fun stationContent(slide: HeroSlide) = ActionSheetContent(
        slide.url, null, null, TemplateAppController.currentStation?.name ?: "", slide.title ?: ""
    )

    // Null, and any type not listed, falls back to the default hero layout.
    private fun layoutFor(type: HeroType?): Int = when (type) {
        HeroType.IMAGE_THEME_1 -> LayoutIds.HOME_HERO_IMAGE1
        HeroType.WEBLINK_THEME_1 -> LayoutIds.HOME_HERO_WEBLINK1
        HeroType.NOW_PLAYING_THEME_1 -> LayoutIds.HOME_HERO_NOW_PLAYING1
        HeroType.SCHEDULE_THEME_1 -> LayoutIds.HOME_HERO_SCHEDULE1
        HeroType.LATEST_PODCAST_THEME_1 -> LayoutIds.HOME_HERO_LATEST_PODCAST1
        HeroType.HOME_TWO_NOW_PLAYING -> LayoutIds.HOME_TWO_HERO_NOW_PLAYING
        HeroType.HOME_TWO_VIDEO -> LayoutIds.HOME_TWO_HERO_VIDEO
        else -> LayoutIds.HOME_HERO_DEFAULT1
    }
}
