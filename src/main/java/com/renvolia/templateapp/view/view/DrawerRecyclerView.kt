/*
 * Builds the menu list and picks its layout from the app-wide menu layout setting when it
 * initialises. The grid type gets a two-column staggered grid with spacing, and any other value
 * gets a plain vertical list. The held MenuAdapter has release() called and is detached whenever
 * setDrawerAdapter swaps in a new one or clearAdapter runs.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.controller.TemplateAppController
import app.home.sections.GridSpacingDecoration
import app.ids.Dimens
import app.menu.MenuAdapter
import com.renvolia.templateapp.core.startup.Startup
import app.ui.bindings.BaseRecyclerView

class DrawerRecyclerView(context: Context, attrs: AttributeSet) :
    BaseRecyclerView(context, attrs) {

    private var drawerAdapter: MenuAdapter? = null

    public override fun onInitialize() {
        super.onInitialize()
        // The setting is read here only, so a later change is picked up only if onInitialize runs
        // again.
        val layoutType = TemplateAppController.menuLayout
        when (layoutType) {
            Startup.LayoutType.GRID -> {
                this.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
                // getDimension returns pixels as a float and toInt truncates it, so 12.75 px
                // becomes 12.
                this.addItemDecoration(
                    GridSpacingDecoration(
                        resources.getDimension(Dimens.spaceLastRow).toInt(),
                        resources.getDimension(Dimens.halfSpace).toInt()
                    )
                )
            }
            else -> {
                layoutManager = LinearLayoutManager(context)
            }
        }
    }

    fun clearAdapter() {
        drawerAdapter?.release()
        drawerAdapter = null
        adapter = null
    }

    fun setDrawerAdapter(menuAdapter: MenuAdapter?) {
        clearAdapter()
        drawerAdapter = menuAdapter
        this.adapter = menuAdapter
    }
}
