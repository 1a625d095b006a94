package app.inject;

public abstract class AppServiceBase implements
		ApplicationInjector,
		appentry.AppEntryPoint,
		contextfix.ContextCheck.FlagEntryPoint,
		dagger.hilt.android.internal.managers.b_2.b_3,
		componentkit.ComponentMarker
{
}
