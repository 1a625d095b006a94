package com.renvolia.framework.tv.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import focus.FocusableView

/** An image button of the TV player controls, taking the D-pad focus. */
class AIMTVImageButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs), FocusableView
