package com.renvolia.framework.mvvvm

import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The activity's data binding: on first use the layout is set as the activity's content view
 * through the data-binding mapper, and the activity becomes the binding's lifecycle owner.
 */
class ActivityViewBindingProperty<T : ViewDataBinding>(private val layoutId: Int) :
    ReadOnlyProperty<ComponentActivity, T> {

    private var binding: T? = null

    override fun getValue(thisRef: ComponentActivity, property: KProperty<*>): T {
        return binding ?: DataBindingUtil.setContentView<T>(thisRef, layoutId).also {
            it.lifecycleOwner = thisRef
            binding = it
        }
    }
}
