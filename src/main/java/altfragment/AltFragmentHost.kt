package altfragment

import com.renvolia.framework.fragments.FragmentNavigator

/**
 * An activity that shows its pages through a [FragmentNavigator]
 */
interface AltFragmentHost {
    fun getFragmentHost(): FragmentNavigator
}
