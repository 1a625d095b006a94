package app.inject;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.renvolia.templateapp.consent.view.activity.privacypolicy.PrivacyPolicyActivity;
import com.renvolia.templateapp.consent.view.activity.privacypolicy.PrivacyPolicyInjector;
import com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicy.PrivacyPolicyFragmentVM;
import com.valdavio.replicapp.kebuena.Application;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import app.ids.AppBootstrap;
import app.privacypolicy.PrivacyPolicyFragment;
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
	private DaggerAppComponent() {
	}

	static Builder builder() {
		return new Builder();
	}

	static final class Builder {
		private ApplicationProvider applicationModule;

		private Builder() {
		}

		Builder applicationModule(ApplicationProvider applicationModule) {
			this.applicationModule = Preconditions.checkNotNull(applicationModule);
			return this;
		}

		ApplicationInjector build() {
			Preconditions.checkBuilderRequirement(applicationModule, ApplicationProvider.class);
			return new SingletonCImpl(applicationModule);
		}
	}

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
			Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
			return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
		}
	}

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
			Preconditions.checkBuilderRequirement(activity, Activity.class);
			return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
		}
	}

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
			return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
		}
	}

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
			GeneratedComponent {
		private final ActivityCImpl activityCImpl;

		private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
				ActivityCImpl activityCImpl, Fragment fragmentParam) {
			this.activityCImpl = activityCImpl;
		}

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
		public void injectHome2Fragment(app.home2.Home2Fragment home2Fragment) {
		}

		@Override
		public void injectFragment(app.fragments.Home2PagerFragment home2PagerFragment) {
		}

		@Override
		public void inject(hilt.fragment.main.HomeFragment homeFragment) {
		}

		@Override
		public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
			return activityCImpl.getHiltInternalFactoryFactory();
		}

		@Override
		public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
			return new ViewWithFragmentCBuilder();
		}
	}

	private static final class ViewWithFragmentCImpl implements ViewWithFragmentComponent, GeneratedComponent {
	}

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
			GeneratedComponent {
		private final SingletonCImpl singletonCImpl;

		private final ActivityRetainedCImpl activityRetainedCImpl;

		private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
				Activity activityParam) {
			this.singletonCImpl = singletonCImpl;
			this.activityRetainedCImpl = activityRetainedCImpl;
		}

		@Override
		public void injectActivity(PrivacyPolicyActivity activity) {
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

		/** The @HiltViewModel classes the view-model component provides. */
		Map<Class<?>, Boolean> getViewModelKeys() {
			return LazyClassKeyMap.<Boolean>of(ViewModelCImpl.mapOf(Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE));
		}

		@Override
		public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
			return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
					new ViewModelCBuilder());
		}

		@Override
		public FragmentComponentBuilder fragmentComponentBuilder() {
			return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, this);
		}

		@Override
		public ViewComponentBuilder viewComponentBuilder() {
			return new ViewCBuilder();
		}
	}

	/** The view-model component: creates the @HiltViewModel classes by their keys. */
	private static final class ViewModelCImpl extends AppViewBase {
		private final Provider<ViewModel> liveIndicatorVMProvider = new Provider<ViewModel>() {
			@Override
			public ViewModel get() {
				return LiveIndicatorVMFactory.newInstance();
			}
		};

		private final Provider<ViewModel> homeHeroOptionsVMProvider = new Provider<ViewModel>() {
			@Override
			public ViewModel get() {
				return HomeHeroOptionsVMFactory.newInstance();
			}
		};

		private final Provider<ViewModel> socialItemVMProvider = new Provider<ViewModel>() {
			@Override
			public ViewModel get() {
				return SocialItemVMFactory.newInstance();
			}
		};

		private final Provider<ViewModel> privacyPolicyFragmentVMProvider = new Provider<ViewModel>() {
			@Override
			public ViewModel get() {
				return injectPrivacyPolicyFragmentVM(new PrivacyPolicyFragmentVM());
			}
		};

		/**
		 * A map of the view models' keys (LiveIndicatorVM, HomeHeroOptionsVM, SocialItemVM, PrivacyPolicyFragmentVM)
		 * to the given values.
		 */
		static <V> Map<String, V> mapOf(V liveIndicator, V homeHeroOptions, V socialItem, V privacyPolicyFragment) {
			Map<String, V> map = new java.util.LinkedHashMap<>(4);
			map.put(LiveIndicatorVMKey.getKey(), liveIndicator);
			map.put(HomeHeroOptionsVMKey.getKey(), homeHeroOptions);
			map.put(SocialItemVMKey.getClassNameKey(), socialItem);
			map.put(PRIVACY_POLICY_FRAGMENT_VM_KEY, privacyPolicyFragment);
			return Collections.unmodifiableMap(map);
		}

		private static final String PRIVACY_POLICY_FRAGMENT_VM_KEY =
				"com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicy.PrivacyPolicyFragmentVM";

		/** The page's texts, style and colour, from the app's theme module. */
		private static PrivacyPolicyFragmentVM injectPrivacyPolicyFragmentVM(PrivacyPolicyFragmentVM instance) {
			instance.strings = StringsProvider.getStrings();
			instance.style = StylesProvider.getStyle();
			instance.colorCode = OptionsProvider.getOptions();
			return instance;
		}

		@Override
		public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
			return LazyClassKeyMap.<Provider<ViewModel>>of(mapOf(liveIndicatorVMProvider, homeHeroOptionsVMProvider,
					socialItemVMProvider, privacyPolicyFragmentVMProvider));
		}

		@Override
		public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
			return Collections.<Class<?>, Object>emptyMap();
		}
	}

	private static final class ActivityRetainedCImpl extends AppFragmentBase {
		private final SingletonCImpl singletonCImpl;

		private final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

		private ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolderParam) {
			this.singletonCImpl = singletonCImpl;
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
			return new ActivityCBuilder(singletonCImpl, this);
		}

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
			GeneratedComponent {
		private final Provider<AppBootstrap.AppComponents> appComponentsProvider;

		private SingletonCImpl(final ApplicationProvider applicationModule) {
			this.appComponentsProvider = DoubleCheck.provider(new Provider<AppBootstrap.AppComponents>() {
				@Override
				public AppBootstrap.AppComponents get() {
					return new AppBootstrap.AppComponents(ApplicationModule.provideApplication(applicationModule));
				}
			});
		}

		@Override
		public void injectApplication(Application application) {
			application.setAppComponents(appComponentsProvider.get());
		}

		@Override
		public Set<Boolean> getDisableFragmentGetContextFix() {
			return Collections.<Boolean>emptySet();
		}

		@Override
		public ActivityRetainedComponentBuilder retainedComponentBuilder() {
			return new ActivityRetainedCBuilder(this);
		}
	}
}
