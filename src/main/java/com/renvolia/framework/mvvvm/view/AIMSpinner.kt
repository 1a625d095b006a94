/*
 * Spinner that declares an ItemSelectedListener callback contract; its initialize hook runs from
 * init and currently has an empty body.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSpinner

class AIMSpinner(context : Context, attrs : AttributeSet) : AppCompatSpinner(context, attrs) {
    interface ItemSelectedListener {
        fun onNothingSelected()
        fun onItemSelected(index: Int, id: Long)
    }

    init {
        initialize()
    }

    fun initialize() {

    }
}
