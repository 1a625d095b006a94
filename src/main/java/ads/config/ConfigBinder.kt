/*
 * Abstract Android Binder whose covariant type parameter is bounded by BinderConfig; it declares
 * no members.
 */
package ads.config

import android.os.Binder

abstract class ConfigBinder<out WConfig: BinderConfig> : Binder() {

}
