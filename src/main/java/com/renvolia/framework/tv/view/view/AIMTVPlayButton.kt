package com.renvolia.framework.tv.view.view

import android.content.Context
import android.util.AttributeSet
import com.renvolia.framework.mvvvm.view.AIMPlayButton
import focus.FocusableView

/** The play/pause button of the TV player controls, taking the D-pad focus. */
class AIMTVPlayButton(context: Context, attrs: AttributeSet?) : AIMPlayButton(context, attrs), FocusableView
