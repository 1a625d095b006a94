package app.player

import android.os.Bundle
import android.view.View
import app.databinding.PlayerFragmentBinding
import app.ids.LayoutIds
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy

/**
 * The player page: the artwork, title and subtitle of what plays now and the button that plays or stops it.
 */
class PlayerFragment : HiltPlayerFragment(LayoutIds.FRAGMENT_PLAYER), PlayerFragmentVM.PlayerView {

    private val viewModel: PlayerFragmentVM by FragmentAIMViewModelLazy(this, PlayerFragmentVM::class, { this }, null)

    val binding: PlayerFragmentBinding by FragmentViewBindingProperty()

    override fun bindViewModel(vm: PlayerFragmentVM) {
        binding.viewModel = vm
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.setView(this)
        viewModel.start()
    }
}
