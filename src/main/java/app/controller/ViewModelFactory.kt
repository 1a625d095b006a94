package app.controller

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass

/**
 * The factory view models are made by: the application component sets it to its view-model
 * component's, which sets the fields the component injects; until then each is made plain.
 */
var appViewModelFactory: ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()

/**
 * A view model of the given class for owner: an activity or fragment (a view model store owner)
 * shares one instance from its store; any other owner (a view model, an adapter, a view) gets
 * an instance of its own.
 */
fun <VM : ViewModel> obtainViewModel(owner: Any?, viewModelClass: KClass<VM>): VM {
    val factory = appViewModelFactory
    return if (owner is ViewModelStoreOwner) {
        ViewModelProvider(owner.viewModelStore, factory)[viewModelClass.java]
    } else {
        factory.create(viewModelClass.java)
    }
}

@JvmName("obtainViewModelFor")
fun <VM : ViewModel> Any.obtainViewModel(viewModelClass: KClass<VM>): VM =
    obtainViewModel(this, viewModelClass)

inline fun <reified VM : ViewModel> Any.obtainViewModel(): VM = obtainViewModel(this, VM::class)

/** obtainViewModel(owner, viewModelClass) on first use. */
class ActivityViewModelLazy<VM : ViewModel>(
    private val owner: Any,
    private val viewModelClass: KClass<VM>
) : Lazy<VM> {

    private var cached: VM? = null

    override val value: VM
        get() = cached ?: obtainViewModel(owner, viewModelClass).also { cached = it }

    override fun isInitialized(): Boolean = cached != null
}
