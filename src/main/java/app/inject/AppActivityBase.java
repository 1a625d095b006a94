/*
 * Declares no members of its own and only gathers interfaces: one injector per listed activity,
 * Hilt's activity component, and the Hilt entry points for default view-model factories and for
 * building fragment components. Because it is abstract, every method of these interfaces falls to
 * a concrete subclass, and that one object then fills all these roles.
 */
package app.inject;

/**
 * Any interface added to this list must also be implemented by each concrete subclass, or that
 * subclass fails to compile.
 */
public abstract class AppActivityBase implements
		com.renvolia.templateapp.autmotiveservicelib.view.activity.androidautolockscreen.AndroidAutoLockScreenInjector,
		com.renvolia.templateapp.consent.view.activity.privacypolicy.PrivacyPolicyInjector,
		com.renvolia.templateapp.view.activity.alarmsettings.AlarmSettingsActivityInjector,
		com.renvolia.templateapp.view.activity.areas.AreasActivityInjector,
		com.renvolia.templateapp.view.activity.categories.CategoriesActivityInjector,
		com.renvolia.templateapp.view.activity.defaultstationselection.DefaultStationSelectionActivityInjector,
		com.renvolia.templateapp.view.activity.home.HomeActivityInjector,
		com.renvolia.templateapp.view.activity.news.NewsActivityInjector,
		com.renvolia.templateapp.view.activity.ondemand.OnDemandActivityInjector,
		com.renvolia.templateapp.view.activity.schedule.ScheduleActivityInjector,
		com.renvolia.templateapp.view.activity.splashad.SplashAdActivityInjector,
		com.renvolia.templateapp.view.activity.ellarex.EllaRexActivityInjector,
		com.renvolia.templateapp.view.activity.video.VideoActivityInjector,
		com.renvolia.templateapp.view.activity.webview.WebViewActivityInjector,
		com.renvolia.templateapp.view.activity.youtube.YouTubeActivityInjector,
		dagger.hilt.android.components.ActivityComponent,
		dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
		dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
		dagger.hilt.internal.GeneratedComponent
{
}
