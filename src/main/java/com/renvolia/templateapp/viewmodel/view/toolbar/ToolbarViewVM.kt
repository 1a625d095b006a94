/*
 * Holds toolbar state for binding: a title, a visibility flag, a cast view model and a live
 * indicator view model. setTitle is the full refresh path: it writes the title, binds the cast
 * provider, subscribes the live indicator and then tells the view that the toolbar is attached.
 * The lateinit fields must be assigned before they are read, and toolbarListener forwards back
 * presses to the view and captures the disposer that is disposed in onDestroy.
 */
package com.renvolia.templateapp.viewmodel.view.toolbar

import androidx.lifecycle.MutableLiveData
import app.cast2.CastViewModel
import app.controller.ActivityViewModelLazy
import app.listener.Disposable
import app.media.PlaybackController
import app.media.PlayerController
import app.settings.model.ColorCode
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.viewmodel.view.LiveIndicatorVM
import observable.BaseViewModel2
import bindings.ToolbarListener

class ToolbarViewVM : BaseViewModel2<ToolbarViewVM.ToolbarView>() {

    private var disposable: Disposable? = null

    /**
     * Reading any lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    lateinit var primaryColor: ColorCode
    var castProvider: PlayerController<*>? = null
    lateinit var playbackProvider: PlaybackController
    val titleLiveData = MutableLiveData<String?>()
    val toolbarVisible = MutableLiveData<Boolean>()
    /**
     * Both view models are resolved lazily through ActivityViewModelLazy on first access.
     */
    val castViewModel by ActivityViewModelLazy(this, CastViewModel::class)
    val liveIndicatorViewModel by ActivityViewModelLazy(this, LiveIndicatorVM::class)

    private fun applyCastProvider(provider: PlayerController<*>?) {
        // A null provider skips the binding, but the view is still told that cast changed.
        provider?.let {
            castViewModel.bindCastProvider(it)
        }
        view?.onCastChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also destroys the live indicator view model, because this class drives its subscription.
        liveIndicatorViewModel.onDestroy()
        disposable?.dispose()
        disposable = null
    }

    /**
     * Order matters: the title is written first, then the cast and live indicator refreshes run,
     * and only then is the view given this view model.
     */
    fun setTitle(title: String?) {
        titleLiveData.value = title
        applyCastProvider(castProvider)
        refreshLiveIndicator()
        view?.onToolbarAttached(this)
    }

    override fun onCleared() {
        super.onCleared()
        // The private setter lets only this class clear the listener.
        toolbarListener = null
    }

    private fun refreshLiveIndicator() {
        liveIndicatorViewModel.subscribe()
    }

    fun onGoBackClick() {
        view?.goBack()
    }

    /**
     * Updates only the title, without the cast, live indicator and view side effects of setTitle.
     */
    fun setTitleText(title: String?) {
        titleLiveData.value = title
    }

    fun setToolbarVisible(visible: Boolean) {
        toolbarVisible.value = visible
    }

    var toolbarListener: ToolbarListener? = object : ToolbarListener {
        override fun onBackPressed() {
            view?.onBackPressed()
        }

        override fun onDisposableReady(disposer: Disposable) {
            disposable = disposer
        }
    }
        private set

    /**
     * onToolbarAttached has an empty default, so implementers need only the other three methods.
     */
    interface ToolbarView : BaseViewModel2.BaseView<ToolbarViewVM> {
        fun onToolbarAttached(vm: ToolbarViewVM) {}
        fun onCastChanged()
        fun onBackPressed()

        fun goBack()
    }

}
