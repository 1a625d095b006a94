package com.renvolia.templateapp.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.controller.appViewModelFactory
import kotlin.reflect.KClass

/**
 * A fragment's view model of the given class, taken on first use from the store of the owner
 * that ownerProducer gives (the fragment itself, its parent or its activity); made by the factory
 * given, else by the app's, which sets the fields the component injects.
 */
class FragmentAIMViewModelLazy<VM : ViewModel>(
    private val fragment: Fragment,
    private val viewModelClass: KClass<VM>,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val factoryProducer: (() -> ViewModelProvider.Factory)?
) : Lazy<VM> {

    private var cached: VM? = null

    override val value: VM
        get() = cached ?: run {
            val owner = ownerProducer()
            val factory = factoryProducer?.invoke() ?: appViewModelFactory
            val extras = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: fragment.defaultViewModelCreationExtras
            ViewModelProvider(owner.viewModelStore, factory, extras)[viewModelClass.java].also { cached = it }
        }

    override fun isInitialized(): Boolean = cached != null
}
