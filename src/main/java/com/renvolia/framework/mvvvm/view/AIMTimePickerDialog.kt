/*
 * Clickable frame that opens a time picker fragment and keeps the chosen time. A click finds the
 * hosting FragmentActivity and shows the picker under the tag "timepicker", and the picker reports
 * back through onTimeSet. Re-attaching the view finds a picker with that tag, such as one the
 * fragment manager restored, and binds it to this view again. The chosen time is stored and then
 * announced to a data-binding listener and an optional TimeSetListener.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.InverseBindingListener
import androidx.fragment.app.FragmentActivity

import app.ui.bindings.TimePickerFragment

import clock.AlarmTime

import logging.logWarning

class AIMTimePickerDialog(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), View.OnClickListener, TimePickerFragment.OnTimeSetListener {
    /**
     * Nullable; a null time opens the picker at 0:00.
     */
    var time: AlarmTime? = AlarmTime()
    /**
     * Data-binding inverse listener; it is told of each picked time so two-way binding can read
     * time back.
     */
    var timeChangeListener: InverseBindingListener? = null
    var onTimeSetListener: AIMTimePickerDialog.TimeSetListener? = null
    private fun showTimePicker(activity: FragmentActivity) {
        try {
            val frag = TimePickerFragment.newInstance(time?.hour ?: 0, time?.minute ?: 0)
            frag.setOnTimeSetListener(this)
            // The tag must match the one searched in onAttachedToWindow for a shown picker to be
            // bound to this view again.
            frag.show(activity.supportFragmentManager, "timepicker")
        } catch (ex: IllegalStateException) {
            // Showing a fragment after the activity has saved its state throws
            // IllegalStateException; it is logged so the click has no effect and the app does not
            // crash.
            logWarning(ex, "Error loading AIMTimePickerFragment")
        }
    }

    /**
     * Unwraps the ContextWrapper chain until a FragmentActivity is found; if none is found it
     * returns null and clicks do nothing.
     */
    private fun getActivity(): FragmentActivity? {
        var context: Context? = context
        while (context is ContextWrapper) {
            if (context is FragmentActivity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    init {
        setOnClickListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val frag = getActivity()?.supportFragmentManager?.findFragmentByTag("timepicker") as? TimePickerFragment
        frag?.setOnTimeSetListener(this)
    }

    /**
     * The time is stored before the listeners run, so both read the new value.
     */
    override fun onTimeSet(hour: Int, minute: Int) {
        val picked = AlarmTime(hour, minute)
        time = picked
        timeChangeListener?.onChange()
        onTimeSetListener?.onTimeSet(picked)
    }

    override fun onClick(view: View) {
        getActivity()?.apply {
            showTimePicker(this)
        }
    }

    interface TimeSetListener {
        fun onTimeSet(time: AlarmTime)
    }
}
