/*
 * Seek bar that adds no behaviour of its own to AppCompatSeekBar and declares a ProgressListener
 * callback contract.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSeekBar

class AIMSeekBar(context : Context, attrs: AttributeSet) : AppCompatSeekBar(context, attrs) {
    interface ProgressListener {
        fun onProgressChanged(progress: Int)
        fun onStartTrackingTouch()
        /**
         * Has an empty default body, so implementers need not override it.
         */
        fun onStopTrackingTouch() {}
    }
    }
