/*
 * WebView that acts as a nested-scrolling child. Every NestedScrollingChild call is delegated to a
 * NestedScrollingChildHelper. Touch handling starts a vertical nested scroll on down and stops it
 * on up or cancel. On move, it offers the finger delta to the parent before and after the page
 * scrolls. updateScrollState must be called from outside to set allowScroll and scrollDirection.
 * These two values decide whether move events reach the WebView at all and whether leftover delta
 * is passed to the parent.
 */
package app.ui.bindings

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.renvolia.framework.mvvvm.view.AIMWebView
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

/**
 * WebView that takes part in nested scrolling with its parent.
 */
open class NestedScrollWebView(
  context: Context, attrs: AttributeSet?
) : AIMWebView(context, attrs), NestedScrollingChild {

  /**
   * The possible values of scrollDirection, chosen in updateScrollState.
   */
  companion object {
    private const val ALLOW_SCROLL_NONE = 0
    private const val ALLOW_SCROLL_UP = 1
    private const val ALLOW_SCROLL_DOWN = 2
  }

  /**
   * This is created in init. Until then, each delegating override answers false or does nothing.
   */
  private var nestedScrollHelper: NestedScrollingChildHelper? = null

  /**
   * The last finger Y in view coordinates. It is corrected by the window offset whenever the
   * parent moves this view.
   */
  private var lastTouchY = 0
  private var touchSlop = 0
  /**
   * Set on an intercepted down and cleared on up or cancel in onTouchEvent. Only while it is true
   * does a move dispatch nested scroll to the parent.
   */
  private var nestedDragging = false
  private var allowScroll = false
  /**
   * One of the ALLOW_SCROLL_* values. ALLOW_SCROLL_DOWN stops the leftover delta from being passed
   * to the parent.
   */
  private var scrollDirection = 0

  private val consumedOffset = IntArray(2)
  private val offsetInWindow = IntArray(2)

  init {
    setupWebView()
  }

  private fun setupWebView() {
    touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    nestedScrollHelper = NestedScrollingChildHelper(this)
    // This must come after the helper is created, because the setter delegates to it and would
    // otherwise be lost.
    isNestedScrollingEnabled = true
  }

  /* Picks the nested scroll mode from the current scroll position and the given delta. */
  fun updateScrollState(allowScroll: Boolean, scrollY: Int) {
    this.allowScroll = allowScroll
    val atTop = getScrollY() == 0
    val positiveDelta = scrollY > 0
    // Examples: at the top with allowScroll false gives UP; at the top, allowed, scrollY 5 gives
    // DOWN; scrolled down, allowed, scrollY −5 gives DOWN; scrolled down, allowed, scrollY 5 gives
    // NONE; scrolled down and not allowed gives NONE.
    this.scrollDirection = if (atTop && !(allowScroll && positiveDelta)) {
      ALLOW_SCROLL_UP
    } else if (allowScroll && ((positiveDelta && atTop) || (!positiveDelta && !atTop))) {
      ALLOW_SCROLL_DOWN
    } else {
      ALLOW_SCROLL_NONE
    }
  }

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    val y = ev.y.toInt()
    when (ev.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        lastTouchY = y
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
        nestedDragging = true
      }
      MotionEvent.ACTION_MOVE -> {
        val dy = y - lastTouchY
        // lastTouchY only moves once the drag passes the touch slop, so small jitter does not
        // shift the reference.
        if (kotlin.math.abs(dy) > touchSlop) {
          lastTouchY = y
        }
      }
      MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> stopNestedScroll()
    }

    // This only records state; the decision to intercept stays with the WebView.
    return super.onInterceptTouchEvent(ev)
  }

  override fun onTouchEvent(ev: MotionEvent): Boolean {
    var eventHandled = true
    val y = ev.y.toInt()
    when (ev.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        lastTouchY = y
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
      }
      MotionEvent.ACTION_MOVE -> {
        // This is positive when the finger moves up. For example, lastTouchY 300 and y 280 give dy
        // 20.
        var dy = lastTouchY - y
        if (dispatchNestedPreScroll(0, dy, consumedOffset, offsetInWindow)) {
          // The part the parent consumed before this view is subtracted. If the parent took 8 of
          // 20, 12 is left.
          dy -= consumedOffset[1]
        }
        if (nestedDragging) {
          // The parent may have moved this view in the window, so the reference point shifts by
          // that offset to keep the next delta correct.
          lastTouchY = y - offsetInWindow[1]
          // The whole remaining delta is reported as unconsumed, except in ALLOW_SCROLL_DOWN,
          // where the parent is offered nothing.
          val remaining = if (scrollDirection == ALLOW_SCROLL_DOWN) 0 else dy
          if (dispatchNestedScroll(0, 0, 0, remaining, offsetInWindow)) {
            lastTouchY -= offsetInWindow[1]
          }
        }
      }
      MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
        nestedDragging = false
        stopNestedScroll()
      }
    }
    // When allowScroll is false, move events never reach the WebView. eventHandled stays true, so
    // the gesture is consumed without scrolling the page. Every other action always goes to the
    // WebView.
    if (ev.actionMasked == MotionEvent.ACTION_MOVE) {
      if (allowScroll) {
        eventHandled = super.onTouchEvent(ev)
      }
    } else {
      eventHandled = super.onTouchEvent(ev)
    }
    return eventHandled
  }

  override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
    // The remaining overrides only forward to the helper and return false when it is absent.
    return nestedScrollHelper?.dispatchNestedFling(velocityX, velocityY, consumed) ?: false
  }

  override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
    return nestedScrollHelper?.dispatchNestedPreFling(velocityX, velocityY) ?: false
  }

  override fun dispatchNestedPreScroll(
    dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?
  ): Boolean {
    return nestedScrollHelper?.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow) ?: false
  }

  override fun dispatchNestedScroll(
    dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?
  ): Boolean {
    return nestedScrollHelper?.dispatchNestedScroll(
      dxConsumed,
      dyConsumed,
      dxUnconsumed,
      dyUnconsumed,
      offsetInWindow
    ) ?: false
  }

  override fun hasNestedScrollingParent(): Boolean {
    return nestedScrollHelper?.hasNestedScrollingParent() ?: false
  }

  override fun isNestedScrollingEnabled(): Boolean {
    return nestedScrollHelper?.isNestedScrollingEnabled() ?: false
  }

  override fun setNestedScrollingEnabled(enabled: Boolean) {
    nestedScrollHelper?.setNestedScrollingEnabled(enabled)
  }

  override fun startNestedScroll(axes: Int): Boolean {
    return nestedScrollHelper?.startNestedScroll(axes) ?: false
  }

  override fun stopNestedScroll() {
    nestedScrollHelper?.stopNestedScroll()
  }
}
