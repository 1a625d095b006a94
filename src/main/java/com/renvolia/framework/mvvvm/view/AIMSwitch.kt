/*
 * Switch that adds nothing to SwitchCompat.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.SwitchCompat

class AIMSwitch(context : Context, attrs: AttributeSet) : SwitchCompat(context, attrs) {
}
