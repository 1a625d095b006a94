/*
 * Abstract type with no members that combines ApplicationInjector, app.inject2.ServiceProvider and
 * Hilt entry points for one concrete subclass to implement.
 */
package app.inject;

public abstract class AppServiceBase implements
		ApplicationInjector,
		app.inject2.ServiceProvider,
		dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
		dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
		dagger.hilt.internal.GeneratedComponent
{
}
