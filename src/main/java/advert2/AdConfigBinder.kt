/*
 * Empty abstract Binder base class, typed by an AdProviderList subtype.
 */
package advert2

import android.os.Binder

@Suppress("LeakingThis")
abstract class AdConfigBinder<AMConfig: AdProviderList> : Binder() {

}
