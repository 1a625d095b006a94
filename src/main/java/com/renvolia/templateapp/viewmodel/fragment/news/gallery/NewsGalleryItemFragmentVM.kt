/*
 * The view model for a single media entry in a news gallery. load finds the news item by feed and
 * item id and picks the media group entry. It then resolves the feature and feed, marks
 * NEWS_ITEM_DETAIL as the current page, prepares an image URL, an audio player model or a video
 * player config according to the media kind, and binds the view. As a PlaybackListener it receives
 * a Disposable and a PlaybackController from the playback side, and onCleared releases both.
 */
package com.renvolia.templateapp.viewmodel.fragment.news.gallery

import app.controller.TemplateAppController
import app.listener.Disposable
import app.navigation.PageNavigator
import app.navigation.PageNavigator.Page
import app.player4.PlayerViewModel
import app.rss.MediaContent
import app.settings.model.ColorCode
import app.videoplayer.PlaybackController
import app.videoplayer.PlaybackListener
import app.videoplayer.PlayerConfig
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.styles.Styles
import observable.BaseViewModel2
import playback.PlayerFactory

class NewsGalleryItemFragmentVM : BaseViewModel2<NewsGalleryItemFragmentVM.View2>(), PlaybackListener {

    interface View2 : BaseViewModel2.BaseView<NewsGalleryItemFragmentVM>

    private var listener: PageNavigator? = null
    private var itemListener: PlaybackController? = null
    private var disposable: Disposable? = null

    var mediaItem: PlayerConfig? = null
        private set

    lateinit var style: Styles.Style
    lateinit var primaryColor: ColorCode
    lateinit var strings: Languages.Language.Strings

    var mediaGroupItem: MediaContent? = null
        private set
    private var imageUrl: String? = null
    var audioItem: PlayerViewModel? = null
        private set

    override fun onCleared() {
        super.onCleared()

        disposable?.dispose()
        disposable = null
        // The controller is only referenced, never disposed, so dropping it here stops the view
        // model from holding the player after clearing.
        itemListener = null
    }

    fun load(feature: String?, feedId: String?, itemId: String?, mediaGroupId: String?, f: PageNavigator?) {

        listener = f

        val newsItem = NewsFeedRepo.getNewsItemForId(feedId, itemId)
        mediaGroupItem = newsItem?.getMediaGroupItemForId(mediaGroupId)
        val feature = feature?.let { TemplateAppController.getFeatureById(it) }
        // A feed is looked up only when both feedId and a resolved feature exist. Otherwise the
        // navigator receives a null feed.
        val feed = if (feedId != null && feature != null) feature.getFeedById(feedId) else null

        // The page is set and listeners are notified before any media is prepared.
        f?.setPageAndNotifyListeners(Page.NEWS_ITEM_DETAIL, feature, feed)

        // A null entry or null kind falls to UNKNOWN, so nothing is prepared but the view is still
        // bound. Each call sets at most one of imageUrl, audioItem or mediaItem, and values from
        // an earlier load are not cleared.
        when (mediaGroupItem?.kind ?: MediaContent.MediaKind.UNKNOWN) {
            MediaContent.MediaKind.IMAGE -> {
                imageUrl = mediaGroupItem?.url
            }
            MediaContent.MediaKind.AUDIO -> {
                // mediaGroupItem is a var, so let is used instead of a smart cast. Each load
                // creates a new PlayerViewModel.
                audioItem = mediaGroupItem?.let { PlayerViewModel() }
            }
            MediaContent.MediaKind.VIDEO -> {
                mediaItem = PlayerConfig(PlayerFactory)
            }
            else -> {
            }
        }
        view?.bindViewModel(this)
    }

    override fun onDisposableReady(disposer: Disposable) {
        disposable = disposer
    }

    /**
     * Overwrites any earlier controller. onCleared drops it.
     */
    override fun attachController(controller: PlaybackController?) {
        itemListener = controller
    }

    override fun onDetach() {
        super.onDetach()
    }
}
