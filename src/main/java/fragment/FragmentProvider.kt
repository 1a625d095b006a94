/*
 * Exposes a nullable fragment, an interface FragmentNavigator also extends.
 */
package fragment

import androidx.fragment.app.Fragment

interface FragmentProvider {
    val fragment: Fragment?
}
