package com.renvolia.templateapp.core

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * The activity's view model of the given class, taken from the activity's view model store on
 * first use (so it survives configuration changes), made by the factory given.
 */
class ActivityAIMViewModelLazy<VM : ViewModel>(
    private val activity: ComponentActivity,
    private val viewModelClass: KClass<VM>,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : Lazy<VM> {

    private var cached: VM? = null

    override val value: VM
        get() = cached ?: ViewModelProvider(activity.viewModelStore, factoryProducer(), activity.defaultViewModelCreationExtras)[viewModelClass.java]
            .also { cached = it }

    override fun isInitialized(): Boolean = cached != null
}
