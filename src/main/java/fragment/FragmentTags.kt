/*
 * Builds navigator tags from a fragment's class name and argument values.
 */
package fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

fun Fragment.bundleTag(): String =
        "${this::class.java.name}-${arguments.bundleToString()}"

fun Bundle?.bundleToString(): String =
        if (null == this) ""
        else keySet().joinToString("-") { key -> get(key)?.toString() ?: key }

fun Fragment.navigatorTag(): String =
        (this as? FragmentNavigator.TagProvider)?.tag ?: bundleTag()
