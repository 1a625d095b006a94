/*
 * A Material app bar layout under the AIM view name, adding nothing.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.appbar.AppBarLayout

class AIMAppBarLayout(context: Context, attrs: AttributeSet? = null) : AppBarLayout(context, attrs)
