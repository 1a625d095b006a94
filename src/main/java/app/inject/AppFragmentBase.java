/*
 * Abstract type with no members that joins Hilt's activity-retained component with its entry
 * points, leaving every method to a subclass.
 */
package app.inject;

public abstract class AppFragmentBase implements
		dagger.hilt.android.components.ActivityRetainedComponent,
		dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
		dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
		dagger.hilt.internal.GeneratedComponent
{
}
