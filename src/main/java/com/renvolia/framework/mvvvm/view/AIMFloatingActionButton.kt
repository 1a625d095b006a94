/*
 * A Material floating action button under the AIM view name, with no behaviour added.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton

class AIMFloatingActionButton(context: Context, attrs: AttributeSet?) : FloatingActionButton(context, attrs)
