/*
 * Maps touches on the record button to the owner's listeners: a press calls onStart, a release or
 * cancel calls onStop, and other actions such as moves call neither.
 */
package com.renvolia.framework.record.microphone.view

import android.view.MotionEvent
import android.view.View

internal class RecordTouchListener(private val owner: AIMRecordButton): View.OnTouchListener {

    private var lastAction = 0

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        lastAction = event.action
        when {
            event.action == MotionEvent.ACTION_DOWN -> {
                // Listeners are fetched at event time, so one set after construction still takes
                // effect.
                AIMRecordButton.getStartListener(owner)?.onStart()
            }
            event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL -> {
                AIMRecordButton.getStopListener(owner)?.onStop()
            }
        }
        return false // the event is not consumed, so the button still receives it
    }

}
