/*
 * Hosts a list whose adapter is built by a FeatureViewController for a given lifecycle owner, with
 * nested scrolling turned off. The controller is kept so that its observers are released before a
 * new one is bound or when clearAdapter runs.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import app.home.sections.FeatureViewController
import app.ui.bindings.BaseRecyclerView

class VeltaRioItemRecyclerView(context: Context, attrs: AttributeSet) :
    BaseRecyclerView(context, attrs) {

    private var adapterFactory: FeatureViewController? = null

    public override fun onInitialize() {
        super.onInitialize()
        isNestedScrollingEnabled = false
    }

    fun clearAdapter() {
        adapterFactory?.releaseObservers()
        adapterFactory = null
        adapter = null
    }

    fun bindAdapterFactory(factory: FeatureViewController, lifecycleOwner: LifecycleOwner) {
        clearAdapter()
        this.adapterFactory = factory
        adapter = factory.createAdapter(context, lifecycleOwner)
    }
}
