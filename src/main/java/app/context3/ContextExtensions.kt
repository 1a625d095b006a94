package app.context3

import android.content.Context
import app.R

/* Check if context is Tablet */
val Context.isTablet: Boolean
    get() = resources.getBoolean(R.bool.is_tablet)
