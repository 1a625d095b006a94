package app.inject;

public abstract class AppServiceBase implements
		ApplicationInjector,
		appentry.AppEntryPoint,
		dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
		dagger.hilt.android.internal.managers.b_2.b_3,
		componentkit.ComponentMarker
{
}
