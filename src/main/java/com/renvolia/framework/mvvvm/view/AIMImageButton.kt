/*
 * An AppCompat image button under the AIM view name, adding nothing.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

class AIMImageButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs)
