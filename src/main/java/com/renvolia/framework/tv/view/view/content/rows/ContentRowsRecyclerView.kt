/*
 * Vertical list of content rows that slides a sibling header out of sight when focus leaves the
 * first row and brings it back when focus returns there. On attach, the header is looked up by an
 * id from XML attributes, and its height becomes the layout manager's extra layout space. Setting
 * an adapter registers this view as a global focus listener, and clearing it unregisters it. Each
 * focus change inside the list is mapped to a row's adapter position, which chooses showHeader or
 * hideHeader.
 */
package com.renvolia.framework.tv.view.view.content.rows

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.ui.bindings.BaseRecyclerView
import com.renvolia.framework.tv.view.view.content.row.AIMTVContentRows
import focus.FocusableView
import header.HeaderView
import java.lang.ref.WeakReference
import logging.getLogTag
import logging.logAlert
import logging.logDebug
import com.valdavio.replicapp.kebuena.R
import app.device.StyleAttrs
import views.ViewFinder

open class ContentRowsRecyclerView(context: Context, attrs: AttributeSet) :
    BaseRecyclerView(context, attrs), ViewTreeObserver.OnGlobalFocusChangeListener {

    private companion object {
        const val HEADER_VISIBILITY_ANIM_DURATION = 175L
    }

    private var contentRowsAdapter: BaseRecyclerView.BaseAdapter<*>? = null

    // header
    private var headerViewId = View.NO_ID
    /**
     * Starts true because no view is translated yet, and the animators flip it so repeated calls
     * are skipped.
     */
    private var headerVisible: Boolean = true

    /**
     * Null when no id is set or when the found view is not a HeaderView.
     */
    private var headerView: WeakReference<View?> = WeakReference(null)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Resource ids are positive, so the default NO_ID skips the lookup, which searches the
        // parent rather than this list.
        if (headerViewId > 0) {
            parent?.let {
                if (it is ViewGroup) {
                    it.findViewById<View?>(headerViewId)?.let { hv ->
                        if (hv !is HeaderView) {
                            logAlert(
                                this,
                                "${hv.getLogTag()} must implement ${HeaderView::class.java.simpleName} to be assigned to this" +
                                        " ${ContentRowsRecyclerView::class.java.simpleName} view"
                            )
                        }
                        headerView = WeakReference(hv.takeIf { v -> v is HeaderView })
                    } ?: run {
                        headerView = WeakReference(null)
                    }
                    headerView.get()?.let {
                        // Zero specs are UNSPECIFIED, so the header reports its natural height
                        // before its own layout. The cast expects onInitialize to have installed
                        // an AIMTVContentRowsBaseLinearLayoutManager.
                        it.measure(0, 0)
                        (this@ContentRowsRecyclerView.layoutManager as AIMTVContentRowsBaseLinearLayoutManager)
                            .setExtraLayoutSpace(it.measuredHeight)
                    } ?: run {
                        (this@ContentRowsRecyclerView.layoutManager as AIMTVContentRowsBaseLinearLayoutManager)
                            .setExtraLayoutSpace(0)
                    }
                }
            }
        }
    }

    open fun setContentRowsAdapter(adapter: BaseRecyclerView.BaseAdapter<*>?) {
        // Clearing first drops the old adapter and its focus listener before the new registration,
        // keeping each registration paired with a clear.
        clearContentRowsAdapter()
        contentRowsAdapter = adapter
        setAdapter(adapter)
        viewTreeObserver.addOnGlobalFocusChangeListener(this)
    }

    private fun findRowIndex(
        focusable: View,
        rows: List<AIMTVContentRows>
    ): Int {
        // A row matches when its first view carrying the focused view's tag is that very view, so
        // focus in the third row returns 2 and focus in no row returns -1.
        rows.forEachIndexed { index, r ->
            if (ViewFinder.findViewsByTag(
                    r,
                    focusable.getTag(R.id.focusable_tag_key),
                    R.id.focusable_tag_key
                ).firstOrNull() == focusable
            ) {
                return index
            }
        }
        return -1
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        var newFocusable = newFocus
        if (newFocusable is FocusableView) {
            // Acts only when the new focus is the first tag match within this list, so focus
            // outside leaves the header unchanged.
            if (ViewFinder.findViewsByTag(
                    this@ContentRowsRecyclerView,
                    newFocusable.getTag(R.id.focusable_tag_key),
                    R.id.focusable_tag_key
                ).firstOrNull() == newFocusable
            ) {
                // show the header only while the first row holds the focus
                val rows =
                    ViewFinder.findChildrenOfType(this, AIMTVContentRows::class.java)
                val rowIndex = findRowIndex(newFocusable, rows)
                (rows.getOrNull(rowIndex) as View?)?.let { findContainingViewHolder(it) }?.let {
                    if (it.adapterPosition == 0) {
                        showHeader()
                    } else {
                        hideHeader()
                    }
                }
            }
        }
    }

    protected open fun getContentRowLayoutManager(): AIMTVContentRowsBaseLinearLayoutManager? {
        return this@ContentRowsRecyclerView.context?.let {
            AIMTVContentRowsLinearLayoutManager(it, VERTICAL, false)
        }
    }

    override fun onInitialize() {
        layoutManager = getContentRowLayoutManager()
    }

    fun clearContentRowsAdapter() {
        contentRowsAdapter?.refreshItems()
        contentRowsAdapter = null
        setAdapter(null)
        viewTreeObserver.removeOnGlobalFocusChangeListener(this)
    }

    private fun showHeader() {
        logDebug(this, "showHeaderIfPresent")
        if (headerVisible) {
            logDebug(this, "header is already shown")
            return
        }
        headerView.get()?.let {

            val dragUp = ObjectAnimator.ofFloat(it, "translationY", 0F)
            val dragUpRecycler = ObjectAnimator.ofFloat(this, "translationY", 0F)
            val anim = AnimatorSet()
            anim.playTogether(dragUp, dragUpRecycler)
            anim.duration = HEADER_VISIBILITY_ANIM_DURATION
            anim.start()

            // Set only when a header exists, so without one the flag stays as it was.
            headerVisible = true
        }
    }

    private fun hideHeader() {
        logDebug(this, "hideHeaderIfPresent")
        if (!headerVisible) {
            logDebug(this, "header is already hidden")
            return
        }
        headerView.get()?.let {
            // Both views move up by the header's current height, so 120 px gives -120 and the list
            // closes the gap.
            val h = it.height.toFloat()

            val dragDown = ObjectAnimator.ofFloat(it, "translationY", -1F * h)
            val dragDownRecycler = ObjectAnimator.ofFloat(this, "translationY", -1F * h)
            val anim = AnimatorSet()
            anim.playTogether(dragDown, dragDownRecycler)
            anim.duration = HEADER_VISIBILITY_ANIM_DURATION
            anim.start()

            headerVisible = false
        }
    }

    private fun readHeaderAttributes(a: TypedArray, context: Context) {
        headerViewId =
            a.getResourceId(StyleAttrs.headerViewIdAttr, View.NO_ID)
    }

    init {
        // header
        context.obtainStyledAttributes(attrs, StyleAttrs.contentRowsStyleable, 0, 0).apply {
            readHeaderAttributes(this, context)
        }.recycle()
    }
}
