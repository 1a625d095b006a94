package app.ondemand2

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Keeps the property in the fragment's arguments under the property's name, so it survives the
 * fragment being recreated; the arguments bundle is created when it is missing.
 */
fun <T> Fragment.argument(): ReadWriteProperty<Fragment, T?> =
    object : ReadWriteProperty<Fragment, T?> {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T? =
            thisRef.arguments?.get(property.name) as T?

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
            val bundle = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            bundle.putAll(bundleOf(property.name to value))
        }
    }
