package app.home.sections

import com.renvolia.templateapp.view.view.HomeHeroOptionsHorizontal
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM

object HeroBindingAdapters {

    /** Binds the options bar to its view model, which also takes the bar's option clicks. */
    @JvmStatic
    fun setViewModel(view: HomeHeroOptionsHorizontal, viewModel: HomeHeroOptionsVM?) {
        view.setViewModel(viewModel)
        view.setCallback(viewModel)
    }

    /** Shows the options of the set on the bar. */
    @JvmStatic
    fun setOptionButtons(view: HomeHeroOptionsHorizontal, optionButtons: OptionButtonSet?) {
        optionButtons?.let { view.setOptions(it) }
    }
}
