package app.location3

import android.os.Binder
import lifecycle.LifecycleCallbacks

// lifecycle callbacks use the interface's default implementations
abstract class LocationServiceBinder<LMConfig : LocationConfig> : Binder(), LifecycleCallbacks
{
}
