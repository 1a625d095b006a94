/*
 * An AppCompat image view under the AIM view name, adding nothing.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class AIMImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
