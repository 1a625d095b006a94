package com.renvolia.framework.mvvvm

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The fragment's data binding, bound to the view the fragment inflated from its layout (the
 * layout's tag names the binding). A new view (after the old one was destroyed) gets a new
 * binding; its lifecycle owner is the fragment's view lifecycle.
 */
class FragmentViewBindingProperty<T : ViewDataBinding> : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val root = thisRef.requireView()
        binding?.takeIf { it.root === root }?.let { return it }
        val bound = DataBindingUtil.bind<T>(root)
            ?: throw IllegalStateException("No binding for the view of ${thisRef.javaClass.simpleName}")
        bound.lifecycleOwner = thisRef.viewLifecycleOwner
        binding = bound
        return bound
    }
}
