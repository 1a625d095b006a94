package observable

/**
 * Base of the view models that hold no view of their own (player, now playing, sleep timer...):
 * what they hold (listeners, players) is let go in [release], which runs when they are cleared.
 */
abstract class BaseViewModel : ObservableViewModel() {

    interface BaseView<VM> {
        fun bindViewModel(vm: VM)
    }

    override fun onCleared() {
        release()
        super.onCleared()
    }

    /** Lets go of what the view model holds; runs when it is cleared. */
    open fun release() {}
}
