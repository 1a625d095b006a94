/*
 * Contract for popping fragments by tag. popFragment gets the tag from navigatorTag, which prefers
 * a TagProvider's own tag.
 */
package fragment

import androidx.fragment.app.Fragment

interface FragmentNavigator: FragmentProvider {
    fun popFragmentByTag(fragment: Fragment, tag: String): Boolean
    fun popFragment(fragment: Fragment): Boolean = popFragmentByTag(fragment, fragment.navigatorTag())
    fun canGoBack(): Boolean

    interface TagProvider {
        val tag: String
    }
}
