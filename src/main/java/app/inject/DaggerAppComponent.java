/*
 * Builds the dependency graph the app runs on: builder() takes an ApplicationProvider and yields
 * the singleton component, whose retainedComponentBuilder makes one activity-retained component
 * per call; each of those builds activity components, which build fragment and view components,
 * and fragment components build view-with-fragment components. Each builder rejects null arguments
 * and refuses to build until its required inputs are set, and each child keeps the ancestors it
 * needs. View models are made from one static table of providers keyed by class name, used both by
 * Hilt through the activity's factory factory, which fragments borrow, and by the app-wide factory
 * that injectApplication installs. Only two objects are cached: the AppComponents per singleton
 * component and the retained lifecycle per retained component; view-model providers call a
 * constructor or factory on each request.
 */
package app.inject;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.renvolia.templateapp.consent.view.activity.privacypolicy.PrivacyPolicyActivity;
import com.renvolia.templateapp.consent.view.activity.privacypolicy.PrivacyPolicyInjector;
import com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicy.PrivacyPolicyFragmentVM;
import com.valdavio.replicapp.kebuena.Application;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.controller.ViewModelFactoryKt;
import app.ids.AppBootstrap;
import app.playerconfig.PlayerProvider;
import app.settings.model.ValuesProvider;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying.HomeTwoNowPlayingVM;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2Video.ObmeRenVM;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying1.NowPlaying1VM;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.schedule1.Schedule1VM;
import app.model.otherapps.OtherAppVmBinder;
import app.model.otherapps.OtherAppVmFactory;
import app.viewmodel.areas.AreasActivityVMBinder;
import app.viewmodel.areas.AreasActivityVMFactory;
import app.viewmodel.categories.CategoryRowVMBinder;
import app.viewmodel.categories.CategoryRowVMFactory;
import app.viewmodel.defaultstation.DefaultStationSelectionViewModelCreator;
import app.viewmodel.social.SocialItemVMBinder;
import app.viewmodel.veltario.VeltaRioSocialItemVMBinder;
import app.viewmodel.veltario.VeltaRioSocialItemVMFactory;
import app.viewmodel.view.DrawerVMBinder;
import app.viewmodel.view.DrawerVMFactory;
import app.viewmodel.view.HomeHeroOptionsVMBinder;
import app.viewmodel.view.HomeHeroVMBinder;
import app.viewmodel.view.HomeHeroVMFactory;
import app.viewmodel.view.LiveIndicatorVMBinder;
import app.viewmodel.webview.WebViewViewModelCreator;
import app.vm.actionsheet.ActionBottomSheetFragmentVMInjector;
import app.vm.settings.SettingsFragmentVMInjector;
import app.vm.veltario.WebItemVMInjector;
import com.renvolia.templateapp.core.viewmodel.view.playbar.TAPlayBarVM;
import com.renvolia.templateapp.viewmodel.activity.areas.AreasActivityVM;
import com.renvolia.templateapp.viewmodel.activity.categories.CategoriesActivityVM;
import com.renvolia.templateapp.viewmodel.activity.defaultstationselection.DefaultStationSelectionActivityVM;
import com.renvolia.templateapp.viewmodel.activity.ellarex.EllaRexActivityVM;
import com.renvolia.templateapp.viewmodel.activity.home.HomeActivityVM;
import com.renvolia.templateapp.viewmodel.activity.webview.WebViewActivityVM;
import com.renvolia.templateapp.viewmodel.adapter.area.AreaRowVM;
import com.renvolia.templateapp.viewmodel.adapter.categories.CategoryRowVM;
import com.renvolia.templateapp.viewmodel.adapter.contacts.ContactVM;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.od.VeltaRioODItemVM;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.schedule.VeltaRioScheduleEpisodeVM;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.social.VeltaRioSocialItemVM;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.socialprofiles.VeltaRioSocialProfilesVM;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.web.WebItemVM;
import com.renvolia.templateapp.viewmodel.adapter.news.NewsItemVM;
import com.renvolia.templateapp.viewmodel.adapter.od.ODItemVM;
import com.renvolia.templateapp.viewmodel.adapter.od.ODListItemVM;
import com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem.ODChannelItemViewVM;
import com.renvolia.templateapp.viewmodel.adapter.otherapps.OtherAppVM;
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleCatchupListItemVM;
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleEpisodeListItemVM;
import com.renvolia.templateapp.viewmodel.adapter.social.SocialItemVM;
import com.renvolia.templateapp.viewmodel.adapter.youtube.YouTubeItemVM;
import com.renvolia.templateapp.viewmodel.fragment.actionbottomsheet.ActionBottomSheetFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.alarmsettings.AlarmSettingsFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.alarmsettings.alarmsettingsdays.AlarmSettingsDaysFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.areas.AreasFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.categories.CategoriesFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.defaultstationselection.DefaultStationSelectionFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.news.NewsFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.news.newsfeed.NewsFeedFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.news.newssearch.NewsSearchFragmentVM;
import com.renvolia.templateapp.viewmodel.activity.news.NewsActivityVM;
import com.renvolia.templateapp.viewmodel.fragment.news.newsdetail.NewsDetailPagerFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.news.newsdetail.NewsDetailFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.news.gallery.NewsGalleryItemFragmentVM;
import app.viewmodel.news.NewsDetailFragmentVMBinder;
import app.viewmodel.news.NewsDetailFragmentVMFactory;
import com.renvolia.templateapp.viewmodel.fragment.ondemand.OnDemandFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandchannels.OnDemandChannelsFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemanddownloads.OnDemandDownloadsFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.otherapps.OtherAppsFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.schedule.ScheduleFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.settings.SettingsFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.sleeptimer.SleepTimerFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.recordmessage.RecordMessageFragmentVM;
import com.renvolia.templateapp.viewmodel.activity.alarmsettings.AlarmSettingsActivityVM;
import com.renvolia.templateapp.viewmodel.fragment.social.SocialFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.stations.StationsFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.tracks.TracksFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.webview.WebViewFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.youtube.YouTubeFragmentVM;
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubefeed.YouTubeFeedFragmentVM;
import com.renvolia.templateapp.viewmodel.view.DrawerVM;
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM;
import com.renvolia.templateapp.viewmodel.view.HomeHeroVM;
import com.renvolia.templateapp.viewmodel.view.LiveIndicatorVM;
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM;
import com.renvolia.templateapp.viewmodel.view.toolbar.webview.WebViewToolbarViewVM;
import ellarex.EllaRexVmFactory;
import ellarex.EllaRexVmSetters;
import obmeren.ObmeRenVmFactory;
import obmeren.ObmeRenVmSetters;
import viewmodel.news.NewsItemVMSetters;
import viewmodel.ondemand.OnDemandFragmentVMSetters;
import app.privacypolicy.PrivacyPolicyFragment;
import app.settings.model.AppTheme;
import app.settings.model.OptionsProvider;
import app.settings.model.StringsProvider;
import app.settings.model.StylesProvider;
import app.viewmodel.social.SocialItemVMFactory;
import app.viewmodel.social.SocialItemVMKey;
import app.viewmodel.view.HomeHeroOptionsVMFactory;
import app.viewmodel.view.HomeHeroOptionsVMKey;
import app.viewmodel.view.LiveIndicatorVMFactory;
import app.viewmodel.view.LiveIndicatorVMKey;
import application.module.ApplicationModule;
import application.module.ApplicationProvider;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The application component, in the form Dagger generates it: the singleton component holds the application from
 * {@link ApplicationModule} and the app's components and injects them into the Application; below it stand the
 * components Hilt's managers ask for: activity-retained, activity, fragment, view and view-model components.
 * <p>
 * The activity and fragment components implement the injectors of the Hilt activities and fragments in the build;
 * once {@link AppActivityBase} and {@link AppComponentBase} compile, {@code ActivityCImpl} extends the first and
 * {@code FragmentCImpl} the second (and {@code SingletonCImpl} extends {@link AppServiceBase} once the consent
 * manager that {@code ServiceProvider} hands out compiles).
 */
final class DaggerAppComponent {
	/**
	 * Only builder() creates anything; the class itself holds no state and is never instantiated.
	 */
	private DaggerAppComponent() {
	}

	/**
	 * Each call starts a separate graph: two builders built once each give two singleton
	 * components, each with its own cached AppComponents.
	 */
	static Builder builder() {
		return new Builder();
	}

	static final class Builder {
		/**
		 * Set only through applicationModule(...); build() checks it before anything else happens.
		 */
		private ApplicationProvider applicationModule;

		private Builder() {
		}

		/**
		 * A null provider fails here with NullPointerException rather than later in build();
		 * calling this twice keeps only the last provider.
		 */
		Builder applicationModule(ApplicationProvider applicationModule) {
			this.applicationModule = Preconditions.checkNotNull(applicationModule);
			return this;
		}

		/**
		 * Throws IllegalStateException when applicationModule was never set. The provider is only
		 * captured by the lazy provider inside the new SingletonCImpl; the application is not
		 * requested until injectApplication first asks for the AppComponents.
		 */
		ApplicationInjector build() {
			Preconditions.checkBuilderRequirement(applicationModule, ApplicationProvider.class);
			return new SingletonCImpl(applicationModule);
		}
	}

	/**
	 * Made fresh by SingletonCImpl.retainedComponentBuilder for each request; the holder must be
	 * passed through the setter before build() is called.
	 */
	private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
		private final SingletonCImpl singletonCImpl;

		private SavedStateHandleHolder savedStateHandleHolder;

		private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
			this.singletonCImpl = singletonCImpl;
		}

		@Override
		public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
			this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
			return this;
		}

		@Override
		public ActivityRetainedCImpl build() {
			// The check here and the null check in the setter mean a retained component is only
			// built after a non-null holder was given; the order setter, then build(), is
			// required.
			Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
			// A new retained component per build, sharing the one singleton component this builder
			// was made with.
			return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
		}
	}

	/**
	 * Carries the singleton and the retained component down, so every activity component built
	 * from one retained component shares that retained component and its lifecycle.
	 */
	private static final class ActivityCBuilder implements ActivityComponentBuilder {
		private final SingletonCImpl singletonCImpl;

		private final ActivityRetainedCImpl activityRetainedCImpl;

		private Activity activity;

		private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
			this.singletonCImpl = singletonCImpl;
			this.activityRetainedCImpl = activityRetainedCImpl;
		}

		@Override
		public ActivityCBuilder activity(Activity activity) {
			this.activity = Preconditions.checkNotNull(activity);
			return this;
		}

		@Override
		public ActivityCImpl build() {
			// Calling build() before activity(...) throws IllegalStateException; a null activity
			// already fails in the setter.
			Preconditions.checkBuilderRequirement(activity, Activity.class);
			// Each build() creates a new ActivityCImpl, so activity components are not reused
			// between activities, even within one retained scope.
			return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
		}
	}

	/**
	 * Keeps all three ancestors because FragmentCImpl takes them in its constructor; the activity
	 * one is what its view-model factory delegates to.
	 */
	private static final class FragmentCBuilder implements FragmentComponentBuilder {
		private final SingletonCImpl singletonCImpl;

		private final ActivityRetainedCImpl activityRetainedCImpl;

		private final ActivityCImpl activityCImpl;

		private Fragment fragment;

		private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
				ActivityCImpl activityCImpl) {
			this.singletonCImpl = singletonCImpl;
			this.activityRetainedCImpl = activityRetainedCImpl;
			this.activityCImpl = activityCImpl;
		}

		@Override
		public FragmentCBuilder fragment(Fragment fragment) {
			this.fragment = Preconditions.checkNotNull(fragment);
			return this;
		}

		@Override
		public FragmentCImpl build() {
			Preconditions.checkBuilderRequirement(fragment, Fragment.class);
			// Each build() yields a separate FragmentCImpl; two fragments of one activity get two
			// components that both delegate to the same ActivityCImpl.
			return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
		}
	}

	/**
	 * ViewCImpl has no members, so this builder's only effect is to insist that a non-null view
	 * was supplied before it returns a new, empty component.
	 */
	private static final class ViewCBuilder implements ViewComponentBuilder {
		private View view;

		@Override
		public ViewCBuilder view(View view) {
			this.view = Preconditions.checkNotNull(view);
			return this;
		}

		@Override
		public ViewCImpl build() {
			Preconditions.checkBuilderRequirement(view, View.class);
			return new ViewCImpl();
		}
	}

	/**
	 * Same contract as ViewCBuilder, for views attached under a fragment: a view is required, and
	 * each build returns a new empty ViewWithFragmentCImpl.
	 */
	private static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
		private View view;

		@Override
		public ViewWithFragmentCBuilder view(View view) {
			this.view = Preconditions.checkNotNull(view);
			return this;
		}

		@Override
		public ViewWithFragmentCImpl build() {
			Preconditions.checkBuilderRequirement(view, View.class);
			return new ViewWithFragmentCImpl();
		}
	}

	/**
	 * Both the SavedStateHandle and the ViewModelLifecycle must be set before build(). The checks
	 * run in that order, so a builder missing both reports the SavedStateHandle first.
	 */
	private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
		private SavedStateHandle savedStateHandle;

		private ViewModelLifecycle viewModelLifecycle;

		@Override
		public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
			this.savedStateHandle = Preconditions.checkNotNull(handle);
			return this;
		}

		@Override
		public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
			this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
			return this;
		}

		@Override
		public ViewModelCImpl build() {
			Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
			Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
			// ViewModelCImpl keeps no per-instance state: its providers and inject methods are
			// static, so each component built here resolves view models from the same table.
			return new ViewModelCImpl();
		}
	}

	/** The fragment component: injects the Hilt fragments in the build (their injected members: none). */
	private static final class FragmentCImpl implements FragmentComponent,
			DefaultViewModelFactories.FragmentEntryPoint,
			ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
			app.privacypolicy.FragmentInjector,
			app.actionsheet.DialogInjector,
			app.hilt.altfragment.FragmentComponentInjector,
			app.hilt.fragment.FragmentInjector,
			app.hilt.injector.ComponentInjector,
			app.ondemand2.FragmentInjector,
			app.player.PlayerFragmentInjector,
			hilt.fragment.alt.FragmentInjector,
			app.home2.Home2FragmentInjector,
			hilt.fragment.main.FragmentInjector,
			app.fragments.HiltFragmentInjector,
			app.hilt.FragmentInjector,
			app.hilt.fragment.FragmentInjectorWithParent,
			app.favourites.FavouritesFragmentInjector,
			app.newsdetail.FragmentInjectorOne,
			app.newsdetail.FragmentInjectorTwo,
			app.youtube.detail.YouTubeDetailPagerFragmentInjector,
			app.hilt.base.FragmentInjector,
			GeneratedComponent {
		/**
		 * The only ancestor this component stores, needed because the view-model factory is taken
		 * from the activity.
		 */
		private final ActivityCImpl activityCImpl;

		private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
				ActivityCImpl activityCImpl, Fragment fragmentParam) {
			this.activityCImpl = activityCImpl;
		}

		/**
		 * Method names vary (inject, injectFragment, injectComponent, injectPrivacyPolicyFragment
		 * and others) because each follows the injector interface on the implements list that
		 * declares it; adding a Hilt fragment means adding its interface there and its method
		 * here.
		 */
		@Override
		public void injectPrivacyPolicyFragment(PrivacyPolicyFragment privacyPolicyFragment) {
		}

		@Override
		public void inject(app.actionsheet.ActionBottomSheetFragment injectee) {
		}

		@Override
		public void inject(app.hilt.altfragment.VideoFragments videoFragments) {
		}

		@Override
		public void inject(app.hilt.fragment.ScheduleDetailFragment scheduleDetailFragment) {
		}

		@Override
		public void inject(app.hilt.fragment.ScheduleDetailPagerFragment injectee) {
		}

		@Override
		public void injectFavouriteTracksFragment(app.favourites.FavouriteTracksFragment favouriteTracksFragment) {
		}

		@Override
		public void injectComponent(app.hilt.injector.SocialFragment socialFragment) {
		}

		@Override
		public void injectFragment(app.ondemand2.OnDemandFragment fragment) {
		}

		@Override
		public void injectPlayerFragment(app.player.PlayerFragment playerFragment) {
		}

		@Override
		public void inject(hilt.fragment.alt.YouTubeDetailFragment youTubeDetailFragment) {
		}

		@Override
		public void inject(app.youtube.detail.YouTubeDetailPagerFragment injectee) {
		}

		@Override
		public void injectHome2Fragment(app.home2.Home2Fragment home2Fragment) {
		}

		@Override
		public void injectFragment(app.fragments.Home2PagerFragment home2PagerFragment) {
		}

		@Override
		public void inject(hilt.fragment.main.HomeFragment homeFragment) {
		}

		@Override
		public void inject(app.hilt.RecordMessageFragment recordMessageFragment) {
		}

		@Override
		public void inject(app.newsdetail.NewsDetailFragment newsDetailFragment) {
		}

		@Override
		public void inject(app.newsdetail.NewsDetailPagerFragment newsDetailPagerFragment) {
		}

		@Override
		public void injectFragment(app.hilt.base.AreasFragment areasFragment) {
		}

		/**
		 * Delegates to the owning activity component, so a fragment and its activity resolve view
		 * models against the same key set and the same static providers; a fresh factory object is
		 * still created on each call.
		 */
		@Override
		public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
			return activityCImpl.getHiltInternalFactoryFactory();
		}

		/**
		 * Returns a new, unshared builder on every call; nothing of the fragment is passed to it.
		 */
		@Override
		public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
			return new ViewWithFragmentCBuilder();
		}
	}

	/**
	 * No bindings and no members: the component exists so that Hilt's view-with-fragment manager
	 * has an object to return.
	 */
	private static final class ViewWithFragmentCImpl implements ViewWithFragmentComponent, GeneratedComponent {
	}

	/**
	 * Likewise empty; a view that asks Hilt for a component receives this object, and no inject
	 * method is declared for it.
	 */
	private static final class ViewCImpl implements ViewComponent, GeneratedComponent {
	}

	/** The activity component: injects the Hilt activities in the build (their injected members: none). */
	private static final class ActivityCImpl implements ActivityComponent,
			DefaultViewModelFactories.ActivityEntryPoint,
			FragmentComponentManager.FragmentComponentBuilderEntryPoint,
			ViewComponentManager.ViewComponentBuilderEntryPoint,
			PrivacyPolicyInjector,
			com.renvolia.templateapp.view.activity.webview.WebViewActivityInjector,
			com.renvolia.templateapp.view.activity.video.VideoActivityInjector,
			app.player.PlayerActivityInjector,
			com.renvolia.templateapp.view.activity.ondemand.OnDemandActivityInjector,
			com.renvolia.templateapp.view.activity.alarmsettings.AlarmSettingsActivityInjector,
			com.renvolia.templateapp.view.activity.schedule.ScheduleActivityInjector,
			com.renvolia.templateapp.view.activity.youtube.YouTubeActivityInjector,
			com.renvolia.templateapp.autmotiveservicelib.view.activity.androidautolockscreen.AndroidAutoLockScreenInjector,
			com.renvolia.templateapp.view.activity.news.NewsActivityInjector,
			com.renvolia.templateapp.view.activity.home.HomeActivityInjector,
			com.renvolia.templateapp.view.activity.splashad.SplashAdActivityInjector,
			com.renvolia.templateapp.view.activity.areas.AreasActivityInjector,
			com.renvolia.templateapp.view.activity.categories.CategoriesActivityInjector,
			com.renvolia.templateapp.view.activity.defaultstationselection.DefaultStationSelectionActivityInjector,
			com.renvolia.templateapp.view.activity.ellarex.EllaRexActivityInjector,
			GeneratedComponent {
		/**
		 * Kept with the retained component only to be handed to each FragmentCBuilder this
		 * component creates.
		 */
		private final SingletonCImpl singletonCImpl;

		private final ActivityRetainedCImpl activityRetainedCImpl;

		private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
				Activity activityParam) {
			this.singletonCImpl = singletonCImpl;
			this.activityRetainedCImpl = activityRetainedCImpl;
		}

		/**
		 * A new Hilt activity joins by adding its injector interface to the implements list and
		 * the method that interface declares; the injectActivity overloads are told apart only by
		 * their parameter types.
		 */
		@Override
		public void injectActivity(PrivacyPolicyActivity activity) {
		}

		@Override
		public void injectActivity(
				com.renvolia.templateapp.autmotiveservicelib.view.activity.androidautolockscreen.TAAndroidAutoLockScreenActivity activity) {
		}

		@Override
		public void injectWebViewActivity(com.renvolia.templateapp.view.activity.webview.WebViewActivity webViewActivity) {
		}

		@Override
		public void injectVideoActivity(com.renvolia.templateapp.view.activity.video.VideoActivity videoActivity) {
		}

		@Override
		public void injectActivity(app.player.PlayerActivity activity) {
		}

		@Override
		public void injectActivity(com.renvolia.templateapp.view.activity.ondemand.OnDemandActivity onDemandActivity) {
		}

		@Override
		public void injectActivity(com.renvolia.templateapp.view.activity.alarmsettings.AlarmSettingsActivity alarmSettingsActivity) {
		}

		@Override
		public void injectScheduleActivity(com.renvolia.templateapp.view.activity.schedule.ScheduleActivity scheduleActivity) {
		}

		@Override
		public void injectActivity(com.renvolia.templateapp.view.activity.news.NewsActivity newsActivity) {
		}

		@Override
		public void injectYouTubeActivity(com.renvolia.templateapp.view.activity.youtube.YouTubeActivity youTubeActivity) {
		}

		@Override
		public void injectActivity(com.renvolia.templateapp.view.activity.home.HomeActivity homeActivity) {
		}

		@Override
		public void injectSplashAdActivity(com.renvolia.templateapp.view.activity.splashad.SplashAdActivity splashAdActivity) {
		}

		@Override
		public void injectActivity(com.renvolia.templateapp.view.activity.areas.AreasActivity areasActivity) {
		}

		@Override
		public void injectActivity(com.renvolia.templateapp.view.activity.categories.CategoriesActivity categoriesActivity) {
		}

		@Override
		public void injectActivity(
				com.renvolia.templateapp.view.activity.defaultstationselection.DefaultStationSelectionActivity activity) {
		}

		@Override
		public void injectEllaRexActivity(com.renvolia.templateapp.view.activity.ellarex.EllaRexActivity ellaRexActivity) {
		}

		/** The @HiltViewModel classes the view-model component provides. */
		Map<Class<?>, Boolean> getViewModelKeys() {
			// Rebuilt on each call from the current PROVIDERS keys, every one mapped to TRUE.
			// LazyClassKeyMap keeps the keys as class-name strings and answers a Class lookup by
			// its name, so no view-model class has to be loaded just to build this map.
			return LazyClassKeyMap.<Boolean>of(ViewModelCImpl.mapOf(Boolean.TRUE));
		}

		@Override
		public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
			// A new InternalFactoryFactory on each call, pairing that key set with a fresh
			// ViewModelCBuilder; a requested class is checked against the keys to decide whether
			// the view-model component creates it.
			return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
					new ViewModelCBuilder());
		}

		@Override
		public FragmentComponentBuilder fragmentComponentBuilder() {
			// Passes this as the activity ancestor, which is what makes fragment components built
			// here borrow this component's view-model factory.
			return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, this);
		}

		@Override
		public ViewComponentBuilder viewComponentBuilder() {
			// A new builder per call; the resulting view component binds nothing.
			return new ViewCBuilder();
		}
	}

	/**
	 * The view-model component: creates the @HiltViewModel classes by their keys (their class names) and sets the fields
	 * Hilt injects in them: texts, style and colours from the app's theme module, the playback controller, the cast
	 * player and the downloads from the player module. As a factory it also makes the view models that view models and
	 * adapters obtain for themselves (app.controller.obtainViewModel).
	 */
	private static final class ViewModelCImpl extends AppViewBase {
		/**
		 * Written as a literal, so it must be kept equal to PrivacyPolicyFragmentVM's binary name
		 * by hand. If the two drift apart, FACTORY's name lookup misses and falls back to the
		 * no-argument constructor, leaving strings, style and colorCode unset.
		 */
		private static final String PRIVACY_POLICY_FRAGMENT_VM_KEY =
				"com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicy.PrivacyPolicyFragmentVM";

		/** The providers by key; a view model joins the component with one line here and its inject method. */
		private static final Map<String, Provider<ViewModel>> PROVIDERS = new LinkedHashMap<>();

		static {
			// The first four keys come from key helpers and the literal above rather than from
			// Class.getName(), yet FACTORY looks them up by modelClass.getName(). Each must
			// therefore equal the binary name of the class its provider returns: a key that names
			// another class makes the cast in FACTORY throw ClassCastException, and a key that
			// names no requested class is never reached.
			PROVIDERS.put(LiveIndicatorVMKey.getKey(), () -> injectLiveIndicatorVM(LiveIndicatorVMFactory.newInstance()));
			PROVIDERS.put(HomeHeroOptionsVMKey.getKey(), () -> injectHomeHeroOptionsVM(HomeHeroOptionsVMFactory.newInstance()));
			PROVIDERS.put(SocialItemVMKey.getClassNameKey(), () -> injectSocialItemVM(SocialItemVMFactory.newInstance()));
			// The privacy-policy view model is built with its plain constructor and then filled by
			// injectPrivacyPolicyFragmentVM; its key is the literal declared above.
			PROVIDERS.put(PRIVACY_POLICY_FRAGMENT_VM_KEY, () -> injectPrivacyPolicyFragmentVM(new PrivacyPolicyFragmentVM()));
			// From here on, put derives the key from the class itself, so a renamed or moved class
			// keeps its entry. A second put for the same class would replace the earlier provider
			// while keeping the earlier position in the insertion-ordered map, which mapOf and
			// getHiltViewModelMap follow.
			put(EllaRexActivityVM.class, () -> injectEllaRexActivityVM(EllaRexVmFactory.create()));
			put(DefaultStationSelectionActivityVM.class, () -> injectDefaultStationSelectionActivityVM(new DefaultStationSelectionActivityVM()));
			put(CategoriesActivityVM.class, () -> injectCategoriesActivityVM(new CategoriesActivityVM()));
			put(HomeActivityVM.class, () -> injectHomeActivityVM(new HomeActivityVM()));
			put(AreasActivityVM.class, () -> injectAreasActivityVM(AreasActivityVMFactory.newInstance()));
			put(WebViewActivityVM.class, () -> injectWebViewActivityVM(new WebViewActivityVM()));
			put(ActionBottomSheetFragmentVM.class, () -> injectActionBottomSheetFragmentVM(new ActionBottomSheetFragmentVM()));
			put(SocialFragmentVM.class, () -> injectSocialFragmentVM(new SocialFragmentVM()));
			// Some view models come from a factory or creator method, here
			// DefaultStationSelectionViewModelCreator, instead of a constructor; the inject method
			// still runs on whatever that method returns.
			put(DefaultStationSelectionFragmentVM.class, () -> injectDefaultStationSelectionFragmentVM(DefaultStationSelectionViewModelCreator.create()));
			put(OnDemandChannelsFragmentVM.class, () -> injectOnDemandChannelsFragmentVM(new OnDemandChannelsFragmentVM()));
			put(OnDemandDownloadsFragmentVM.class, () -> injectOnDemandDownloadsFragmentVM(new OnDemandDownloadsFragmentVM()));
			put(OnDemandFragmentVM.class, () -> injectOnDemandFragmentVM(new OnDemandFragmentVM()));
			put(StationsFragmentVM.class, () -> injectStationsFragmentVM(new StationsFragmentVM()));
			put(CategoriesFragmentVM.class, () -> injectCategoriesFragmentVM(new CategoriesFragmentVM()));
			put(OtherAppsFragmentVM.class, () -> injectOtherAppsFragmentVM(new OtherAppsFragmentVM()));
			put(SettingsFragmentVM.class, () -> injectSettingsFragmentVM(new SettingsFragmentVM()));
			put(AlarmSettingsFragmentVM.class, () -> injectAlarmSettingsFragmentVM(new AlarmSettingsFragmentVM()));
			put(AlarmSettingsDaysFragmentVM.class, () -> injectAlarmSettingsDaysFragmentVM(new AlarmSettingsDaysFragmentVM()));
			put(TracksFragmentVM.class, () -> injectTracksFragmentVM(new TracksFragmentVM()));
			put(com.renvolia.templateapp.viewmodel.fragment.favouritetracks.FavouriteTracksFragmentVM.class, () -> injectFavouriteTracksFragmentVM(new com.renvolia.templateapp.viewmodel.fragment.favouritetracks.FavouriteTracksFragmentVM()));
			// TrackItemVM, HomeTwoNowPlayingVM, NowPlaying1VM and ScheduleEpisodeVM get their
			// dependencies through the constructor instead of an inject method, so the lambda is
			// their whole wiring. The argument order differs between them: style comes first here
			// and for ScheduleEpisodeVM, strings first for the other two.
			put(com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM.class, () -> new com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM(StylesProvider.getStyle(), StringsProvider.getStrings(), OptionsProvider.getOptions()));
			put(NewsFragmentVM.class, () -> injectNewsFragmentVM(new NewsFragmentVM()));
			put(NewsFeedFragmentVM.class, () -> injectNewsFeedFragmentVM(new NewsFeedFragmentVM()));
			put(NewsSearchFragmentVM.class, () -> injectNewsSearchFragmentVM(new NewsSearchFragmentVM()));
			put(NewsActivityVM.class, () -> injectNewsActivityVM(new NewsActivityVM()));
			put(NewsDetailPagerFragmentVM.class, () -> injectNewsDetailPagerFragmentVM(new NewsDetailPagerFragmentVM()));
			// NewsDetailFragmentVM, like several entries, is created by a factory class and then
			// passed through its inject method, so both must produce and accept the same type.
			put(NewsDetailFragmentVM.class, () -> injectNewsDetailFragmentVM(NewsDetailFragmentVMFactory.create()));
			put(NewsGalleryItemFragmentVM.class, () -> injectNewsGalleryItemFragmentVM(new NewsGalleryItemFragmentVM()));
			put(ScheduleFragmentVM.class, () -> injectScheduleFragmentVM(new ScheduleFragmentVM()));
			put(ScheduleDetailFragmentVM.class, () -> injectScheduleDetailFragmentVM(new ScheduleDetailFragmentVM()));
			put(YouTubeFeedFragmentVM.class, () -> injectYouTubeFeedFragmentVM(new YouTubeFeedFragmentVM()));
			put(YouTubeFragmentVM.class, () -> injectYouTubeFragmentVM(new YouTubeFragmentVM()));
			put(AreasFragmentVM.class, () -> injectAreasFragmentVM(new AreasFragmentVM()));
			put(SleepTimerFragmentVM.class, () -> injectSleepTimerFragmentVM(new SleepTimerFragmentVM()));
			put(WebViewFragmentVM.class, () -> injectWebViewFragmentVM(WebViewViewModelCreator.create()));
			put(AreaRowVM.class, () -> injectAreaRowVM(new AreaRowVM()));
			put(CategoryRowVM.class, () -> injectCategoryRowVM(CategoryRowVMFactory.newInstance()));
			put(ContactVM.class, () -> injectContactVM(new ContactVM()));
			put(OtherAppVM.class, () -> injectOtherAppVM(OtherAppVmFactory.create()));
			put(NewsItemVM.class, () -> injectNewsItemVM(new NewsItemVM()));
			put(VeltaRioSocialItemVM.class, () -> injectVeltaRioSocialItemVM(VeltaRioSocialItemVMFactory.newInstance()));
			put(WebItemVM.class, () -> injectWebItemVM(new WebItemVM()));
			put(VeltaRioSocialProfilesVM.class, () -> injectVeltaRioSocialProfilesVM(new VeltaRioSocialProfilesVM()));
			put(VeltaRioScheduleEpisodeVM.class, () -> injectVeltaRioScheduleEpisodeVM(new VeltaRioScheduleEpisodeVM()));
			put(VeltaRioODItemVM.class, () -> injectVeltaRioODItemVM(new VeltaRioODItemVM()));
			put(com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.catchup.VeltaRioCatchupItemVM.class, () -> injectVeltaRioCatchupItemVM(new com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.catchup.VeltaRioCatchupItemVM()));
			put(ScheduleEpisodeListItemVM.class, () -> injectScheduleEpisodeListItemVM(new ScheduleEpisodeListItemVM()));
			put(ScheduleCatchupListItemVM.class, () -> injectScheduleCatchupListItemVM(new ScheduleCatchupListItemVM()));
			put(YouTubeItemVM.class, () -> injectYouTubeItemVM(new YouTubeItemVM()));
			put(ODItemVM.class, () -> injectODItemVM(new ODItemVM()));
			put(ODListItemVM.class, () -> injectODListItemVM(new ODListItemVM()));
			put(ODChannelItemViewVM.class, () -> injectODChannelItemViewVM(new ODChannelItemViewVM()));
			// DrawerVM comes from DrawerVMFactory and is filled by DrawerVMBinder, strings before
			// style.
			put(DrawerVM.class, () -> injectDrawerVM(DrawerVMFactory.newInstance()));
			put(ToolbarViewVM.class, () -> injectToolbarViewVM(new ToolbarViewVM()));
			put(WebViewToolbarViewVM.class, () -> injectWebViewToolbarViewVM(new WebViewToolbarViewVM()));
			put(HomeHeroVM.class, () -> injectHomeHeroVM(HomeHeroVMFactory.newInstance()));
			put(com.renvolia.templateapp.viewmodel.fragment.home.HomeFragmentVM.class, () -> injectHomeFragmentVM(new com.renvolia.templateapp.viewmodel.fragment.home.HomeFragmentVM()));
			put(com.renvolia.templateapp.viewmodel.adapter.home.hero.latestpodcast1.LatestPodcast1VM.class, () -> injectLatestPodcast1VM(app.viewmodels.latestpodcast1.LatestPodcast1VMFactory.newInstance()));
			put(TAPlayBarVM.class, () -> injectTAPlayBarVM(new TAPlayBarVM()));
			put(RecordMessageFragmentVM.class, () -> injectRecordMessageFragmentVM(new RecordMessageFragmentVM()));
			put(AlarmSettingsActivityVM.class, () -> injectAlarmSettingsActivityVM(new AlarmSettingsActivityVM()));
			put(Schedule1VM.class, () -> injectSchedule1VM(new Schedule1VM()));
			// ObmeRenVM comes from ObmeRenVmFactory.create() and is filled by ObmeRenVmSetters,
			// mirroring the EllaRex pair at the top of the block.
			put(ObmeRenVM.class, () -> injectObmeRenVM(ObmeRenVmFactory.create()));
			// The theme colour is read from AppTheme.INSTANCE each time a HomeTwoNowPlayingVM is
			// created, not once when the table is filled.
			put(HomeTwoNowPlayingVM.class, () -> new HomeTwoNowPlayingVM(StringsProvider.getStrings(), StylesProvider.getStyle(), OptionsProvider.getOptions(), AppTheme.INSTANCE.getThemeColor()));
			// NowPlaying1VM receives the same media.PlaybackController.INSTANCE that
			// LiveIndicatorVM, ScheduleEpisodeVM and LatestPodcast1VM are given, and the
			// ValuesProvider values that Schedule1VM and HomeHeroOptionsVM get through their
			// inject methods.
			put(NowPlaying1VM.class, () -> new NowPlaying1VM(StringsProvider.getStrings(), StylesProvider.getStyle(), OptionsProvider.getOptions(), ValuesProvider.getValues(), media.PlaybackController.INSTANCE));
			put(com.renvolia.templateapp.viewmodel.activity.schedule.ScheduleActivityVM.class, () -> injectScheduleActivityVM(new com.renvolia.templateapp.viewmodel.activity.schedule.ScheduleActivityVM()));
			put(com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailPagerFragmentVM.class, () -> injectScheduleDetailPagerFragmentVM(new com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailPagerFragmentVM()));
			put(com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleEpisodeVM.class, () -> new com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleEpisodeVM(StylesProvider.getStyle(), StringsProvider.getStrings(), OptionsProvider.getOptions(), media.PlaybackController.INSTANCE));
			put(com.renvolia.templateapp.viewmodel.activity.ondemand.OnDemandActivityVM.class, () -> injectOnDemandActivityVM(new com.renvolia.templateapp.viewmodel.activity.ondemand.OnDemandActivityVM()));
			put(com.renvolia.templateapp.viewmodel.view.toolbar.odtoolbar.OnDemandToolbarViewVM.class, () -> injectOnDemandToolbarViewVM(new com.renvolia.templateapp.viewmodel.view.toolbar.odtoolbar.OnDemandToolbarViewVM()));
			put(com.renvolia.templateapp.viewmodel.activity.youtube.YouTubeActivityVM.class, () -> injectYouTubeActivityVM(app.viewmodels.youtubeactivity.YouTubeActivityVMFactory.newInstance()));
			put(com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetailpager.YouTubeDetailPagerFragmentVM.class, () -> injectYouTubeDetailPagerFragmentVM(new com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetailpager.YouTubeDetailPagerFragmentVM()));
			// The three YouTube entries mix both patterns: the activity and detail view models
			// come from factories in app.viewmodels, the pager one from its constructor.
			put(com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetail.YouTubeDetailFragmentVM.class, () -> injectYouTubeDetailFragmentVM(app.viewmodels.youtubedetail.YouTubeDetailFragmentVMFactory.newInstance()));
		}

		/**
		 * Keys by Class.getName(), the binary name, so a nested class is keyed with a dollar sign;
		 * that is exactly the string FACTORY computes from modelClass, so the two sides agree.
		 */
		private static void put(Class<? extends ViewModel> viewModelClass, Provider<ViewModel> provider) {
			PROVIDERS.put(viewModelClass.getName(), provider);
		}

		/** Makes the view models of the component's keys with their fields set, any other by its no-argument constructor. */
		static final ViewModelProvider.Factory FACTORY = new ViewModelProvider.Factory() {
			@Override
			public <T extends ViewModel> T create(Class<T> modelClass) {
				// Worked case: asking for HomeActivityVM looks up its binary name, finds the
				// provider put in the static block, and returns a new HomeActivityVM with strings
				// and style set. A class with no entry goes to NewInstanceFactory, which needs an
				// accessible no-argument constructor and throws a RuntimeException otherwise.
				Provider<ViewModel> provider = PROVIDERS.get(modelClass.getName());
				// cast checks the provider's result against the requested class, so a key mismatch
				// surfaces here as ClassCastException rather than later in the caller.
				return provider != null ? modelClass.cast(provider.get())
						: new ViewModelProvider.NewInstanceFactory().create(modelClass);
			}
		};

		/** A map of the view models' keys to the given value. */
		static <V> Map<String, V> mapOf(V value) {
			// Sized to the provider count and filled in PROVIDERS' insertion order. The result is
			// unmodifiable and holds only keys that have a provider, so with Boolean.TRUE it is
			// exactly the key set ActivityCImpl reports.
			Map<String, V> map = new LinkedHashMap<>(PROVIDERS.size());
			for (String key : PROVIDERS.keySet()) {
				map.put(key, value);
			}
			return Collections.unmodifiableMap(map);
		}

		/** The page's texts, style and colour, from the app's theme module. */
		private static PrivacyPolicyFragmentVM injectPrivacyPolicyFragmentVM(PrivacyPolicyFragmentVM instance) {
			// Assigns the fields directly, so they must stay visible from this package; each
			// inject method runs after the constructor has returned, so no constructor sees these
			// values.
			instance.strings = StringsProvider.getStrings();
			instance.style = StylesProvider.getStyle();
			instance.colorCode = OptionsProvider.getOptions();
			return instance;
		}

		/**
		 * Goes through EllaRexVmSetters instead of field writes, so the fields need not be visible
		 * here; setConfig receives PlayerProvider's player service, not a configuration object
		 * built here.
		 */
		private static EllaRexActivityVM injectEllaRexActivityVM(EllaRexActivityVM vm) {
			EllaRexVmSetters.setStyle(vm, StylesProvider.getStyle());
			EllaRexVmSetters.setConfig(vm, PlayerProvider.INSTANCE.getPlayerService());
			EllaRexVmSetters.setOptions(vm, OptionsProvider.getOptions());
			return vm;
		}

		/**
		 * Each inject method fills the instance and returns that same instance, which is what lets
		 * the provider lambdas wrap construction and injection in one expression.
		 */
		private static DefaultStationSelectionActivityVM injectDefaultStationSelectionActivityVM(DefaultStationSelectionActivityVM vm) {
			vm.style = StylesProvider.getStyle();
			vm.strings = StringsProvider.getStrings();
			return vm;
		}

		private static CategoriesActivityVM injectCategoriesActivityVM(CategoriesActivityVM vm) {
			vm.strings = StringsProvider.getStrings();
			vm.style = StylesProvider.getStyle();
			return vm;
		}

		/**
		 * HomeActivityVM is made with its plain constructor, so all of its injected state comes
		 * from these two writes.
		 */
		private static HomeActivityVM injectHomeActivityVM(HomeActivityVM vm) {
			vm.strings = StringsProvider.getStrings();
			vm.style = StylesProvider.getStyle();
			return vm;
		}

		/**
		 * AreasActivityVM, like several view models below, is filled through a binder or setter
		 * class rather than by field writes; the binder sets strings before style.
		 */
		private static AreasActivityVM injectAreasActivityVM(AreasActivityVM vm) {
			AreasActivityVMBinder.setStrings(vm, StringsProvider.getStrings());
			AreasActivityVMBinder.setStyle(vm, StylesProvider.getStyle());
			return vm;
		}

		private static WebViewActivityVM injectWebViewActivityVM(WebViewActivityVM vm) {
			vm.style = StylesProvider.getStyle();
			vm.strings = StringsProvider.getStrings();
			return vm;
		}

		/**
		 * Injector helpers such as ActionBottomSheetFragmentVMInjector take the instance and one
		 * value per call, so adding a dependency means a new helper method and a new line here.
		 */
		private static ActionBottomSheetFragmentVM injectActionBottomSheetFragmentVM(ActionBottomSheetFragmentVM vm) {
			ActionBottomSheetFragmentVMInjector.injectStrings(vm, StringsProvider.getStrings());
			ActionBottomSheetFragmentVMInjector.injectStyle(vm, StylesProvider.getStyle());
			return vm;
		}

		private static SocialFragmentVM injectSocialFragmentVM(SocialFragmentVM vm) {
			vm.strings = StringsProvider.getStrings();
			vm.style = StylesProvider.getStyle();
			return vm;
		}

		/**
		 * Only style is set; a DefaultStationSelectionFragmentVM made through FACTORY gets no
		 * strings from this component.
		 */
		private static DefaultStationSelectionFragmentVM injectDefaultStationSelectionFragmentVM(DefaultStationSelectionFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			return vm;
		}

		private static OnDemandChannelsFragmentVM injectOnDemandChannelsFragmentVM(OnDemandChannelsFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			return vm;
		}

		private static OnDemandDownloadsFragmentVM injectOnDemandDownloadsFragmentVM(OnDemandDownloadsFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			vm.strings = StringsProvider.getStrings();
			return vm;
		}

		private static OnDemandFragmentVM injectOnDemandFragmentVM(OnDemandFragmentVM vm) {
			OnDemandFragmentVMSetters.setStrings(vm, StringsProvider.getStrings());
			OnDemandFragmentVMSetters.setStyle(vm, StylesProvider.getStyle());
			return vm;
		}

		private static StationsFragmentVM injectStationsFragmentVM(StationsFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			return vm;
		}

		private static CategoriesFragmentVM injectCategoriesFragmentVM(CategoriesFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			vm.strings = StringsProvider.getStrings();
			return vm;
		}

		private static OtherAppsFragmentVM injectOtherAppsFragmentVM(OtherAppsFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			return vm;
		}

		/**
		 * OptionsProvider's value is passed here under the name events; elsewhere the same value
		 * goes to fields or setters named primaryColor, colorCode, itemActions, repository and
		 * service, among others.
		 */
		private static SettingsFragmentVM injectSettingsFragmentVM(SettingsFragmentVM vm) {
			SettingsFragmentVMInjector.injectStrings(vm, StringsProvider.getStrings());
			SettingsFragmentVMInjector.injectEvents(vm, OptionsProvider.getOptions());
			SettingsFragmentVMInjector.injectStyle(vm, StylesProvider.getStyle());
			return vm;
		}

		/**
		 * Three values, fetched in the order style, strings, options; the getters are called
		 * afresh for every new view model.
		 */
		private static AlarmSettingsFragmentVM injectAlarmSettingsFragmentVM(AlarmSettingsFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			vm.strings = StringsProvider.getStrings();
			vm.primaryColor = OptionsProvider.getOptions();
			return vm;
		}

		private static AlarmSettingsDaysFragmentVM injectAlarmSettingsDaysFragmentVM(AlarmSettingsDaysFragmentVM vm) {
			vm.strings = StringsProvider.getStrings();
			vm.style = StylesProvider.getStyle();
			vm.primaryColor = OptionsProvider.getOptions();
			return vm;
		}

		private static com.renvolia.templateapp.viewmodel.fragment.favouritetracks.FavouriteTracksFragmentVM injectFavouriteTracksFragmentVM(com.renvolia.templateapp.viewmodel.fragment.favouritetracks.FavouriteTracksFragmentVM vm) {
			vm.strings = StringsProvider.getStrings();
			vm.style = StylesProvider.getStyle();
			return vm;
		}

		private static TracksFragmentVM injectTracksFragmentVM(TracksFragmentVM vm) {
			vm.strings = StringsProvider.getStrings();
			vm.style = StylesProvider.getStyle();
			return vm;
		}

		private static NewsFragmentVM injectNewsFragmentVM(NewsFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			vm.strings = StringsProvider.getStrings();
			vm.primaryColor = OptionsProvider.getOptions();
			return vm;
		}

		private static NewsFeedFragmentVM injectNewsFeedFragmentVM(NewsFeedFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			return vm;
		}

		private static NewsSearchFragmentVM injectNewsSearchFragmentVM(NewsSearchFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			vm.strings = StringsProvider.getStrings();
			return vm;
		}

		/**
		 * NewsActivityVM sets style before strings; as plain field writes, each fetched
		 * independently, their order does not change the result.
		 */
		private static NewsActivityVM injectNewsActivityVM(NewsActivityVM vm) {
			vm.style = StylesProvider.getStyle();
			vm.strings = StringsProvider.getStrings();
			return vm;
		}

		private static NewsDetailPagerFragmentVM injectNewsDetailPagerFragmentVM(NewsDetailPagerFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			return vm;
		}

		/**
		 * NewsDetailFragmentVM is built by NewsDetailFragmentVMFactory and then filled through
		 * NewsDetailFragmentVMBinder with style, strings and options, in that order.
		 */
		private static NewsDetailFragmentVM injectNewsDetailFragmentVM(NewsDetailFragmentVM vm) {
			NewsDetailFragmentVMBinder.setStyle(vm, StylesProvider.getStyle());
			NewsDetailFragmentVMBinder.setStrings(vm, StringsProvider.getStrings());
			NewsDetailFragmentVMBinder.setPrimaryColor(vm, OptionsProvider.getOptions());
			return vm;
		}

		/**
		 * The gallery item view model takes the same three theme values as the news detail one,
		 * but by direct field writes rather than through a binder.
		 */
		private static NewsGalleryItemFragmentVM injectNewsGalleryItemFragmentVM(NewsGalleryItemFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			vm.strings = StringsProvider.getStrings();
			vm.primaryColor = OptionsProvider.getOptions();
			return vm;
		}

		private static ScheduleFragmentVM injectScheduleFragmentVM(ScheduleFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			vm.strings = StringsProvider.getStrings();
			vm.primaryColor = OptionsProvider.getOptions();
			return vm;
		}

		private static ScheduleDetailFragmentVM injectScheduleDetailFragmentVM(ScheduleDetailFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			vm.strings = StringsProvider.getStrings();
			vm.primaryColor = OptionsProvider.getOptions();
			// Unlike the provider values above it, typography is a new Typography object for each
			// view model rather than one fetched from a provider.
			vm.typography = new typography.Typography();
			return vm;
		}

		private static YouTubeFeedFragmentVM injectYouTubeFeedFragmentVM(YouTubeFeedFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			return vm;
		}

		private static YouTubeFragmentVM injectYouTubeFragmentVM(YouTubeFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			vm.primaryColor = OptionsProvider.getOptions();
			return vm;
		}

		private static AreasFragmentVM injectAreasFragmentVM(AreasFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			return vm;
		}

		private static SleepTimerFragmentVM injectSleepTimerFragmentVM(SleepTimerFragmentVM vm) {
			vm.strings = StringsProvider.getStrings();
			vm.style = StylesProvider.getStyle();
			vm.primaryColor = OptionsProvider.getOptions();
			return vm;
		}

		private static RecordMessageFragmentVM injectRecordMessageFragmentVM(RecordMessageFragmentVM vm) {
			vm.strings = StringsProvider.getStrings();
			vm.style = StylesProvider.getStyle();
			vm.primaryColor = OptionsProvider.getOptions();
			// RecordMessageFragmentVM also gets the player service from PlayerProvider, alongside
			// the theme values.
			vm.player = PlayerProvider.INSTANCE.getPlayerService();
			return vm;
		}

		private static AlarmSettingsActivityVM injectAlarmSettingsActivityVM(AlarmSettingsActivityVM vm) {
			vm.style = StylesProvider.getStyle();
			vm.strings = StringsProvider.getStrings();
			return vm;
		}

		private static WebViewFragmentVM injectWebViewFragmentVM(WebViewFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			vm.primaryColor = OptionsProvider.getOptions();
			return vm;
		}

		/**
		 * AreaRowVM gets style and options only; it is built with its plain constructor.
		 */
		private static AreaRowVM injectAreaRowVM(AreaRowVM vm) {
			vm.style = StylesProvider.getStyle();
			vm.primaryColor = OptionsProvider.getOptions();
			return vm;
		}

		/**
		 * SocialItemVM's key comes from SocialItemVMKey.getClassNameKey() in the static block, so
		 * this inject method only runs when that key matches the class FACTORY is asked for.
		 */
		private static SocialItemVM injectSocialItemVM(SocialItemVM vm) {
			SocialItemVMBinder.setStyle(vm, StylesProvider.getStyle());
			SocialItemVMBinder.setStrings(vm, StringsProvider.getStrings());
			SocialItemVMBinder.setItemActions(vm, OptionsProvider.getOptions());
			return vm;
		}

		private static CategoryRowVM injectCategoryRowVM(CategoryRowVM vm) {
			// The binder's bind methods set style and then the options value under the name
			// actions.
			CategoryRowVMBinder.bindStyle(vm, StylesProvider.getStyle());
			CategoryRowVMBinder.bindActions(vm, OptionsProvider.getOptions());
			return vm;
		}

		private static ContactVM injectContactVM(ContactVM vm) {
			vm.strings = StringsProvider.getStrings();
			vm.style = StylesProvider.getStyle();
			return vm;
		}

		/**
		 * Style is set before strings through OtherAppVmBinder, on an instance that
		 * OtherAppVmFactory.create() made.
		 */
		private static OtherAppVM injectOtherAppVM(OtherAppVM vm) {
			OtherAppVmBinder.setStyle(vm, StylesProvider.getStyle());
			OtherAppVmBinder.setStrings(vm, StringsProvider.getStrings());
			return vm;
		}

		/**
		 * NewsItemVM gets the options value under the setter name setItemInfo, after strings and
		 * style.
		 */
		private static NewsItemVM injectNewsItemVM(NewsItemVM vm) {
			NewsItemVMSetters.setStrings(vm, StringsProvider.getStrings());
			NewsItemVMSetters.setStyle(vm, StylesProvider.getStyle());
			NewsItemVMSetters.setItemInfo(vm, OptionsProvider.getOptions());
			return vm;
		}

		/**
		 * Only strings are set on VeltaRioSocialItemVM; style and options are not supplied by this
		 * component.
		 */
		private static VeltaRioSocialItemVM injectVeltaRioSocialItemVM(VeltaRioSocialItemVM vm) {
			VeltaRioSocialItemVMBinder.setStrings(vm, StringsProvider.getStrings());
			return vm;
		}

		/**
		 * WebItemVMInjector sets style, strings and then the options value under the name events.
		 */
		private static WebItemVM injectWebItemVM(WebItemVM vm) {
			WebItemVMInjector.injectStyle(vm, StylesProvider.getStyle());
			WebItemVMInjector.injectStrings(vm, StringsProvider.getStrings());
			WebItemVMInjector.injectEvents(vm, OptionsProvider.getOptions());
			return vm;
		}

		private static VeltaRioSocialProfilesVM injectVeltaRioSocialProfilesVM(VeltaRioSocialProfilesVM vm) {
			vm.strings = StringsProvider.getStrings();
			return vm;
		}

		private static VeltaRioScheduleEpisodeVM injectVeltaRioScheduleEpisodeVM(VeltaRioScheduleEpisodeVM vm) {
			vm.strings = StringsProvider.getStrings();
			vm.style = StylesProvider.getStyle();
			return vm;
		}

		private static VeltaRioODItemVM injectVeltaRioODItemVM(VeltaRioODItemVM vm) {
			vm.strings = StringsProvider.getStrings();
			return vm;
		}

		/**
		 * Uses the setters in viewmodel.veltario.catchup, not an injector in the app packages;
		 * strings are set before style.
		 */
		private static com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.catchup.VeltaRioCatchupItemVM injectVeltaRioCatchupItemVM(com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.catchup.VeltaRioCatchupItemVM vm) {
			viewmodel.veltario.catchup.VeltaRioCatchupItemVMSetters.setStrings(vm, StringsProvider.getStrings());
			viewmodel.veltario.catchup.VeltaRioCatchupItemVMSetters.setStyle(vm, StylesProvider.getStyle());
			return vm;
		}

		private static ScheduleEpisodeListItemVM injectScheduleEpisodeListItemVM(ScheduleEpisodeListItemVM vm) {
			vm.style = StylesProvider.getStyle();
			vm.strings = StringsProvider.getStrings();
			return vm;
		}

		private static ScheduleCatchupListItemVM injectScheduleCatchupListItemVM(ScheduleCatchupListItemVM vm) {
			vm.style = StylesProvider.getStyle();
			vm.strings = StringsProvider.getStrings();
			return vm;
		}

		/**
		 * YouTubeItemVM takes the same style, strings and options trio as the fragment view
		 * models, by direct field writes.
		 */
		private static YouTubeItemVM injectYouTubeItemVM(YouTubeItemVM vm) {
			vm.style = StylesProvider.getStyle();
			vm.strings = StringsProvider.getStrings();
			vm.primaryColor = OptionsProvider.getOptions();
			return vm;
		}

		private static ODItemVM injectODItemVM(ODItemVM vm) {
			vm.strings = StringsProvider.getStrings();
			vm.style = StylesProvider.getStyle();
			vm.primaryColor = OptionsProvider.getOptions();
			// ODItemVM is the only view model given both the player service and the playback
			// repository, stored as player and downloadManager.
			vm.player = PlayerProvider.INSTANCE.getPlayerService();
			vm.downloadManager = PlayerProvider.INSTANCE.getPlaybackRepository();
			return vm;
		}

		private static ODListItemVM injectODListItemVM(ODListItemVM vm) {
			vm.strings = StringsProvider.getStrings();
			return vm;
		}

		/**
		 * ODChannelItemViewVM receives only the options value, as primaryColor; no strings or
		 * style are set.
		 */
		private static ODChannelItemViewVM injectODChannelItemViewVM(ODChannelItemViewVM vm) {
			vm.primaryColor = OptionsProvider.getOptions();
			return vm;
		}

		private static DrawerVM injectDrawerVM(DrawerVM vm) {
			DrawerVMBinder.bindStrings(vm, StringsProvider.getStrings());
			DrawerVMBinder.bindStyle(vm, StylesProvider.getStyle());
			return vm;
		}

		private static ToolbarViewVM injectToolbarViewVM(ToolbarViewVM vm) {
			vm.style = StylesProvider.getStyle();
			vm.strings = StringsProvider.getStrings();
			vm.primaryColor = OptionsProvider.getOptions();
			// The cast provider goes through a setter and comes from PlayerProvider.getPlayer(),
			// while playbackProvider is assigned getPlayerService(); the two are separate getters
			// on the same provider.
			vm.setCastProvider(PlayerProvider.INSTANCE.getPlayer());
			vm.playbackProvider = PlayerProvider.INSTANCE.getPlayerService();
			return vm;
		}

		/**
		 * The web view toolbar gets strings only, unlike ToolbarViewVM above, which also gets
		 * style, options, the cast provider and the player service.
		 */
		private static WebViewToolbarViewVM injectWebViewToolbarViewVM(WebViewToolbarViewVM vm) {
			vm.strings = StringsProvider.getStrings();
			return vm;
		}

		private static ObmeRenVM injectObmeRenVM(ObmeRenVM vm) {
			ObmeRenVmSetters.setStrings(vm, StringsProvider.getStrings());
			ObmeRenVmSetters.setStyle(vm, StylesProvider.getStyle());
			return vm;
		}

		private static Schedule1VM injectSchedule1VM(Schedule1VM vm) {
			vm.strings = StringsProvider.getStrings();
			vm.style = StylesProvider.getStyle();
			vm.primaryColor = OptionsProvider.getOptions();
			// heroIconColor is given ValuesProvider's values, the only field in this group fed
			// from that provider.
			vm.heroIconColor = ValuesProvider.getValues();
			return vm;
		}

		/**
		 * The binder receives three different providers: style, options as repository and values
		 * as handler.
		 */
		private static HomeHeroOptionsVM injectHomeHeroOptionsVM(HomeHeroOptionsVM vm) {
			HomeHeroOptionsVMBinder.bindStyle(vm, StylesProvider.getStyle());
			HomeHeroOptionsVMBinder.bindRepository(vm, OptionsProvider.getOptions());
			HomeHeroOptionsVMBinder.bindHandler(vm, ValuesProvider.getValues());
			return vm;
		}

		private static LiveIndicatorVM injectLiveIndicatorVM(LiveIndicatorVM vm) {
			// The player is set first, from media.PlaybackController.INSTANCE, then strings and
			// options; LiveIndicatorVM's key comes from LiveIndicatorVMKey, so its entry matches
			// only while that key equals the class name.
			LiveIndicatorVMBinder.bindPlayer(vm, media.PlaybackController.INSTANCE);
			LiveIndicatorVMBinder.bindStrings(vm, StringsProvider.getStrings());
			LiveIndicatorVMBinder.bindRepository(vm, OptionsProvider.getOptions());
			return vm;
		}

		private static HomeHeroVM injectHomeHeroVM(HomeHeroVM vm) {
			HomeHeroVMBinder.bindStyle(vm, StylesProvider.getStyle());
			// HomeHeroVM gets the player service from PlayerProvider rather than the
			// PlaybackController.INSTANCE that the NowPlaying1VM and LatestPodcast1VM entries
			// receive.
			HomeHeroVMBinder.bindPlayer(vm, PlayerProvider.INSTANCE.getPlayerService());
			return vm;
		}

		/**
		 * Set through YouTubeActivityVMInjector on an instance from YouTubeActivityVMFactory;
		 * strings before style.
		 */
		private static com.renvolia.templateapp.viewmodel.activity.youtube.YouTubeActivityVM injectYouTubeActivityVM(com.renvolia.templateapp.viewmodel.activity.youtube.YouTubeActivityVM vm) {
			app.viewmodels.youtubeactivity.YouTubeActivityVMInjector.setStrings(vm, StringsProvider.getStrings());
			app.viewmodels.youtubeactivity.YouTubeActivityVMInjector.setStyle(vm, StylesProvider.getStyle());
			return vm;
		}

		private static com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetailpager.YouTubeDetailPagerFragmentVM injectYouTubeDetailPagerFragmentVM(com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetailpager.YouTubeDetailPagerFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			return vm;
		}

		/**
		 * Only style is set, through YouTubeDetailFragmentVMInjector, on an instance from
		 * YouTubeDetailFragmentVMFactory.
		 */
		private static com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetail.YouTubeDetailFragmentVM injectYouTubeDetailFragmentVM(com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetail.YouTubeDetailFragmentVM vm) {
			app.viewmodels.youtubedetail.YouTubeDetailFragmentVMInjector.setStyle(vm, StylesProvider.getStyle());
			return vm;
		}

		private static com.renvolia.templateapp.viewmodel.adapter.home.hero.latestpodcast1.LatestPodcast1VM injectLatestPodcast1VM(com.renvolia.templateapp.viewmodel.adapter.home.hero.latestpodcast1.LatestPodcast1VM vm) {
			// PlaybackController.INSTANCE is passed as the repository and the options value as the
			// service, followed by strings and style.
			app.viewmodels.latestpodcast1.LatestPodcast1VMInjector.setRepository(vm, media.PlaybackController.INSTANCE);
			app.viewmodels.latestpodcast1.LatestPodcast1VMInjector.setService(vm, OptionsProvider.getOptions());
			app.viewmodels.latestpodcast1.LatestPodcast1VMInjector.setStrings(vm, StringsProvider.getStrings());
			app.viewmodels.latestpodcast1.LatestPodcast1VMInjector.setStyle(vm, StylesProvider.getStyle());
			return vm;
		}

		/**
		 * HomeFragmentVM takes strings, style and options by field, as most fragment view models
		 * in this class do.
		 */
		private static com.renvolia.templateapp.viewmodel.fragment.home.HomeFragmentVM injectHomeFragmentVM(com.renvolia.templateapp.viewmodel.fragment.home.HomeFragmentVM vm) {
			vm.strings = StringsProvider.getStrings();
			vm.style = StylesProvider.getStyle();
			vm.primaryColor = OptionsProvider.getOptions();
			return vm;
		}

		private static com.renvolia.templateapp.viewmodel.activity.schedule.ScheduleActivityVM injectScheduleActivityVM(com.renvolia.templateapp.viewmodel.activity.schedule.ScheduleActivityVM vm) {
			vm.strings = StringsProvider.getStrings();
			vm.style = StylesProvider.getStyle();
			return vm;
		}

		private static com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailPagerFragmentVM injectScheduleDetailPagerFragmentVM(com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailPagerFragmentVM vm) {
			vm.style = StylesProvider.getStyle();
			return vm;
		}

		private static com.renvolia.templateapp.viewmodel.activity.ondemand.OnDemandActivityVM injectOnDemandActivityVM(com.renvolia.templateapp.viewmodel.activity.ondemand.OnDemandActivityVM vm) {
			vm.strings = StringsProvider.getStrings();
			vm.style = StylesProvider.getStyle();
			return vm;
		}

		private static com.renvolia.templateapp.viewmodel.view.toolbar.odtoolbar.OnDemandToolbarViewVM injectOnDemandToolbarViewVM(com.renvolia.templateapp.viewmodel.view.toolbar.odtoolbar.OnDemandToolbarViewVM vm) {
			vm.strings = StringsProvider.getStrings();
			return vm;
		}

		private static TAPlayBarVM injectTAPlayBarVM(TAPlayBarVM vm) {
			// The play bar gets the player service and options only; no strings or style are set
			// on it here.
			vm.player = PlayerProvider.INSTANCE.getPlayerService();
			vm.primaryColor = OptionsProvider.getOptions();
			return vm;
		}

		@Override
		public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
			// Wraps a read-only view of PROVIDERS rather than a copy, so it always reflects the
			// static table; the LazyClassKeyMap answers Class lookups by matching their names
			// against these string keys.
			return LazyClassKeyMap.<Provider<ViewModel>>of(Collections.unmodifiableMap(PROVIDERS));
		}

		@Override
		public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
			// Empty because no provider in this component takes assisted arguments; every view
			// model comes through getHiltViewModelMap.
			return Collections.<Class<?>, Object>emptyMap();
		}
	}

	/**
	 * One per activity-retained scope: it hands out activity component builders and owns the
	 * single retained lifecycle that all of them share.
	 */
	private static final class ActivityRetainedCImpl extends AppFragmentBase {
		private final SingletonCImpl singletonCImpl;

		/**
		 * Lazily filled by the DoubleCheck set up in the constructor.
		 */
		private final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

		private ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolderParam) {
			this.singletonCImpl = singletonCImpl;
			// DoubleCheck memoises the provider thread-safely: the lifecycle is created on the
			// first getActivityRetainedLifecycle call, and the same object is returned for the
			// life of this component.
			this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new Provider<ActivityRetainedLifecycle>() {
				@Override
				public ActivityRetainedLifecycle get() {
					return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
							.provideActivityRetainedLifecycle();
				}
			});
		}

		@Override
		public ActivityComponentBuilder activityComponentBuilder() {
			// Each activity component made from here shares this retained component and, through
			// it, one lifecycle object.
			return new ActivityCBuilder(singletonCImpl, this);
		}

		/**
		 * Each call goes through the memoised provider, so every caller in this scope sees the
		 * same lifecycle object.
		 */
		@Override
		public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
			return provideActivityRetainedLifecycleProvider.get();
		}
	}

	/** The singleton component: the application's components, and the builder of each activity's retained component. */
	private static final class SingletonCImpl implements ApplicationInjector,
			HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
			FragmentGetContextFix.FragmentGetContextFixEntryPoint,
			dagger.hilt.components.SingletonComponent,
			app.inject2.ServiceProvider,
			GeneratedComponent {
		/**
		 * Cached by DoubleCheck, so at most one AppComponents exists for each singleton component.
		 */
		private final Provider<AppBootstrap.AppComponents> appComponentsProvider;

		private SingletonCImpl(final ApplicationProvider applicationModule) {
			// Nothing is created in the constructor: provideApplication and the AppComponents
			// constructor run only on the first get(), and later calls return that same object.
			this.appComponentsProvider = DoubleCheck.provider(new Provider<AppBootstrap.AppComponents>() {
				@Override
				public AppBootstrap.AppComponents get() {
					// The application comes from ApplicationModule.provideApplication called with
					// the builder's provider, and the AppComponents is built around it.
					return new AppBootstrap.AppComponents(ApplicationModule.provideApplication(applicationModule));
				}
			});
		}

		@Override
		public void injectApplication(Application application) {
			// Hands the application its AppComponents first, then installs FACTORY as the app-wide
			// view-model factory; this class sets that factory nowhere else. A repeated call
			// reinstalls the same cached components and the same static factory.
			application.setAppComponents(appComponentsProvider.get());
			ViewModelFactoryKt.setAppViewModelFactory(ViewModelCImpl.FACTORY);
		}

		/** The consent manager the startup, the settings and the start navigation work with. */
		@Override
		public consent4.ConsentManager provide() {
			// Returns the shared app.consent2.ConsentManager.INSTANCE on every call; the component
			// neither builds nor caches it.
			return app.consent2.ConsentManager.INSTANCE;
		}

		@Override
		public Set<Boolean> getDisableFragmentGetContextFix() {
			// No override is bound for Hilt's fragment getContext fix, so Hilt's own default for
			// that flag applies.
			return Collections.<Boolean>emptySet();
		}

		@Override
		public ActivityRetainedComponentBuilder retainedComponentBuilder() {
			// A new builder per call, each leading to a separate retained component with its own
			// lifecycle.
			return new ActivityRetainedCBuilder(this);
		}
	}
}
