/*
 * Empty abstract Binder base that implements AdProvider, so subclasses supply createView and
 * createMedia.
 */
package advert2

import android.os.Binder

@Suppress("LeakingThis")
abstract class AdProviderBinder<APConfig: AdProviderConfig> : Binder(), AdProvider {

}
