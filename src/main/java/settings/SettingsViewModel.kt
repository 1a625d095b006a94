package settings

import app.controller.ActivityViewModelLazy
import app.controller.TemplateAppController
import app.settings.model.AppTheme
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM
import observable.ObservableViewModel

/**
 * The toolbar of the settings pages: shows the alarm page title and passes the toolbar's events on to its [Listener].
 */
class SettingsViewModel : ObservableViewModel() {

    interface Listener {
        fun onClose()
        fun onBackPressed()
    }

    val toolbarVM: ToolbarViewVM by ActivityViewModelLazy(this, ToolbarViewVM::class)

    private var listener: Listener? = null

    private val toolbarView = object : ToolbarViewVM.ToolbarView {
        override fun bindViewModel(vm: ToolbarViewVM) {}

        override fun onCastChanged() {
            listener?.onClose()
        }

        override fun onBackPressed() {
            listener?.onBackPressed()
        }

        override fun goBack() {
            listener?.onBackPressed()
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    // Sets up the toolbar with the station's style and the alarm page title
    fun start() {
        toolbarVM.style = TemplateAppController.style
        toolbarVM.strings = LanguagesFeedRepo.strings
        toolbarVM.primaryColor = AppTheme.getColorCode()
        toolbarVM.liveIndicatorViewModel.player = media.PlaybackController
        toolbarVM.setView(toolbarView)
        toolbarVM.setTitle(toolbarVM.strings.alarm_page_title)
    }

    override fun onCleared() {
        super.onCleared()
        listener = null
    }
}
