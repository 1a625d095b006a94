package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class AIMProgressBar(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs)
