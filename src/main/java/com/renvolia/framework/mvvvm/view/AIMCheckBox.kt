/*
 * An AppCompat check box under the AIM view name, with no behaviour of its own.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

class AIMCheckBox(context: Context, attrs: AttributeSet?) : AppCompatCheckBox(context, attrs)
