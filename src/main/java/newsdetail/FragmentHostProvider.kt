package newsdetail

import com.renvolia.framework.fragments.FragmentHost

/** An activity whose pages are shown by a [FragmentHost] */
interface FragmentHostProvider {
    fun getFragmentHost(): FragmentHost
}
