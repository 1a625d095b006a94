/*
 * Abstract type with no members that joins Hilt's view-model component with its factories entry
 * point.
 */
package app.inject;

public abstract class AppViewBase implements
		dagger.hilt.android.components.ViewModelComponent,
		dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
		dagger.hilt.internal.GeneratedComponent
{
}
