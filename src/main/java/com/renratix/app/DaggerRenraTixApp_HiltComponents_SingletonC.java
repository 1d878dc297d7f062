/*
 * Wires the app's object graph around one root. Builder takes the application context module and
 * creates SingletonCImpl, which keeps the database, the user preferences repository and the
 * tracking repository behind once-created providers. Child components hang off that root in a
 * chain: retainedComponentBuilder yields ActivityRetainedCImpl, its activityComponentBuilder
 * yields ActivityCImpl, and that builds fragment, view and ViewModel components. A ViewModel
 * request runs from ActivityCImpl's factory into a new ViewModelCImpl, whose switching provider
 * picks the ViewModel by an integer id and pulls its dependencies from the singleton. The
 * components that need the root hold the same SingletonCImpl reference, so they share one database
 * and one set of repositories.
 */
package com.renratix.app;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.renratix.app.data.local.AppDatabase;
import com.renratix.app.data.local.UserPreferencesRepository;
import com.renratix.app.data.local.dao.ActivityDao;
import com.renratix.app.data.local.dao.LogDao;
import com.renratix.app.data.repository.TrackingRepository;
import com.renratix.app.data.repository.TrackingRepository_Factory;
import com.renratix.app.di.DatabaseModule;
import com.renratix.app.ui.screens.detail.GenericDetailViewModel_Factory;
import com.renratix.app.ui.screens.detail.GenericDetailViewModel_HiltModules;
import com.renratix.app.ui.screens.detail.GenericDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.renratix.app.ui.screens.detail.GenericDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.renratix.app.ui.screens.history.HistoryViewModel_Factory;
import com.renratix.app.ui.screens.history.HistoryViewModel_HiltModules;
import com.renratix.app.ui.screens.history.HistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.renratix.app.ui.screens.history.HistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.renratix.app.ui.screens.home.AddActivityViewModel_Factory;
import com.renratix.app.ui.screens.home.AddActivityViewModel_HiltModules;
import com.renratix.app.ui.screens.home.AddActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.renratix.app.ui.screens.home.AddActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.renratix.app.ui.screens.home.HomeViewModel;
import com.renratix.app.ui.screens.home.HomeViewModel_HiltModules;
import com.renratix.app.ui.screens.home.HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.renratix.app.ui.screens.home.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.renratix.app.ui.screens.settings.SettingsViewModel_Factory;
import com.renratix.app.ui.screens.settings.SettingsViewModel_HiltModules;
import com.renratix.app.ui.screens.settings.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.renratix.app.ui.screens.settings.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.renratix.app.ui.screens.sport.SportDetailViewModel_Factory;
import com.renratix.app.ui.screens.sport.SportDetailViewModel_HiltModules;
import com.renratix.app.ui.screens.sport.SportDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.renratix.app.ui.screens.sport.SportDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.renratix.app.ui.screens.water.WaterDetailViewModel_Factory;
import com.renratix.app.ui.screens.water.WaterDetailViewModel_HiltModules;
import com.renratix.app.ui.screens.water.WaterDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.renratix.app.ui.screens.water.WaterDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * The component tree of RenraTixApp_HiltComponents, in the shape Dagger writes with Hilt's fast
 * init: one SingletonC for the process, an ActivityRetainedC per retained activity, and a
 * ViewModelC per ViewModel, whose SavedStateHandle is the one Hilt's ViewModel factory hands in.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerRenraTixApp_HiltComponents_SingletonC {
  // Not instantiable; a singleton component can only be made through builder().
  private DaggerRenraTixApp_HiltComponents_SingletonC() {
  }

  // Returns a new, empty Builder on each call; Hilt_RenraTixApp calls it with a context module
  // that wraps the application.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until applicationContextModule is called, and build refuses to run in that state.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module is rejected here at once, so the failure never surfaces later inside a
      // provider's get.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public RenraTixApp_HiltComponents.SingletonC build() {
      // checkBuilderRequirement throws IllegalStateException when the module was never set, so
      // applicationContextModule must be called before build.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Collects the one required SavedStateHandleHolder before a retained component can exist. The
  // singleton is fixed when the builder is made, so every retained component built from it shares
  // the same root.
  private static final class ActivityRetainedCBuilder implements RenraTixApp_HiltComponents.ActivityRetainedC.Builder {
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
    public RenraTixApp_HiltComponents.ActivityRetainedC build() {
      // build throws until savedStateHandleHolder has been called with a non-null holder.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Carries both ancestors so the activity component it builds can pass them on to the fragment
  // components below it.
  private static final class ActivityCBuilder implements RenraTixApp_HiltComponents.ActivityC.Builder {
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
    public RenraTixApp_HiltComponents.ActivityC build() {
      // The activity must be supplied first; otherwise build throws before any component is made.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Chains all three ancestors into the fragment component so that fragments reach the same
  // singleton and the same activity component as their host.
  private static final class FragmentCBuilder implements RenraTixApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    /**
     * The ancestors arrive here from ActivityCImpl.fragmentComponentBuilder, which passes itself
     * as the activity parent.
     */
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
    public RenraTixApp_HiltComponents.FragmentC build() {
      // A fragment must be supplied before build, or it throws IllegalStateException.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  // Requires a non-null view, then builds a component that holds no bindings of its own.
  private static final class ViewWithFragmentCBuilder implements RenraTixApp_HiltComponents.ViewWithFragmentC.Builder {
    private View view;

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public RenraTixApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl();
    }
  }

  // Same shape as the view-with-fragment builder: a non-null view is required and the result
  // carries no bindings.
  private static final class ViewCBuilder implements RenraTixApp_HiltComponents.ViewC.Builder {
    private View view;

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public RenraTixApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl();
    }
  }

  // Both the handle and the lifecycle must be set before build. The handle becomes the
  // SavedStateHandle that the GenericDetailViewModel case receives.
  private static final class ViewModelCBuilder implements RenraTixApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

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
    public RenraTixApp_HiltComponents.ViewModelC build() {
      // Checked in order, handle first then lifecycle; either missing value makes build throw, and
      // no component is made.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, savedStateHandle);
    }
  }

  // Requires a non-null Service, then builds a component with no bindings.
  private static final class ServiceCBuilder implements RenraTixApp_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public RenraTixApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl();
    }
  }

  private static final class ViewWithFragmentCImpl extends RenraTixApp_HiltComponents.ViewWithFragmentC {
  }

  // Fragment-level component: it owns no providers and hands ViewModel creation to its activity
  // component.
  private static final class FragmentCImpl extends RenraTixApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegating to the activity keeps fragments on the activity's set of ViewModel keys, so a
      // class that the activity's factory may create is also allowed in its fragments.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // A fresh builder on each call, holding no link back to this fragment component.
      return new ViewWithFragmentCBuilder();
    }
  }

  private static final class ViewCImpl extends RenraTixApp_HiltComponents.ViewC {
  }

  // Per-activity component: it injects MainActivity and supplies the pieces Hilt's ViewModel
  // factory needs.
  private static final class ActivityCImpl extends RenraTixApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // Reads the singleton provider, which is wrapped in DoubleCheck, so every MainActivity
      // instance receives the same UserPreferencesRepository.
      MainActivity_MembersInjector.injectPrefsRepo(mainActivity, singletonCImpl.userPreferencesRepositoryProvider.get());
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new internal factory on each call, pairing the key map with a fresh
      // ViewModelCBuilder. That builder is what lets Hilt's factory open a new ViewModel component
      // for each ViewModel it creates.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl));
    }

    /**
     * The classes that Hilt's factory may create, keyed by name so that no class loads before it
     * is asked for.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // The seven classes here match, one for one, the seven entries in
      // ViewModelCImpl.getHiltViewModelMap, so a new ViewModel has to be listed in both maps.
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(7)
          .put(AddActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddActivityViewModel_HiltModules.KeyModule.provide())
          .put(GenericDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GenericDetailViewModel_HiltModules.KeyModule.provide())
          .put(HistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HistoryViewModel_HiltModules.KeyModule.provide())
          .put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeViewModel_HiltModules.KeyModule.provide())
          .put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules.KeyModule.provide())
          .put(SportDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SportDetailViewModel_HiltModules.KeyModule.provide())
          .put(WaterDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WaterDetailViewModel_HiltModules.KeyModule.provide())
          .build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder per call, bound only to the singleton, because a ViewModel component needs
      // nothing from the activity itself.
      return new ViewModelCBuilder(singletonCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this component as the activity parent, so fragments reuse this component's
      // ViewModel factory.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, this);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // New on each call; the view component it builds carries no bindings.
      return new ViewCBuilder();
    }
  }

  // One instance per ViewModel request. The SavedStateHandle it stores is read only by the
  // GenericDetailViewModel case in SwitchingProvider.get.
  private static final class ViewModelCImpl extends RenraTixApp_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final SavedStateHandle savedStateHandle;

    /**
     * Self-reference, so the providers made in initialize can reach this instance's
     * savedStateHandle.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Seven providers, one per ViewModel class. None is wrapped in DoubleCheck, so each get builds
     * a new ViewModel.
     */
    private Provider<ViewModel> addActivityViewModelProvider;

    private Provider<ViewModel> genericDetailViewModelProvider;

    private Provider<ViewModel> historyViewModelProvider;

    private Provider<ViewModel> homeViewModelProvider;

    private Provider<ViewModel> settingsViewModelProvider;

    private Provider<ViewModel> sportDetailViewModelProvider;

    private Provider<ViewModel> waterDetailViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonCImpl = singletonCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // initialize runs last; the providers only read savedStateHandle when get is called, so it
      // is already assigned by then.
      initialize();
    }

    private void initialize() {
      // Ids 0 to 6 must match the cases in SwitchingProvider.get. For example, id 3 reaches case
      // 3, which builds HomeViewModel with the shared tracking repository.
      this.addActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, viewModelCImpl, 0);
      this.genericDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, viewModelCImpl, 1);
      this.historyViewModelProvider = new SwitchingProvider<>(singletonCImpl, viewModelCImpl, 2);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, viewModelCImpl, 3);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, viewModelCImpl, 4);
      this.sportDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, viewModelCImpl, 5);
      this.waterDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, viewModelCImpl, 6);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Maps class names to the unscoped providers above. The raw (Provider) casts bridge the
      // generic types so each provider fits the javax.inject.Provider value type.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(7)
          .put(AddActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) addActivityViewModelProvider)
          .put(GenericDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) genericDetailViewModelProvider)
          .put(HistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) historyViewModelProvider)
          .put(HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) homeViewModelProvider)
          .put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) settingsViewModelProvider)
          .put(SportDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) sportDetailViewModelProvider)
          .put(WaterDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) waterDetailViewModelProvider)
          .build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // No entries, so Hilt's factory finds no assisted factory for any class in this component.
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * One class serves all seven ViewModels, choosing by an id that is fixed at construction
     * rather than using a class per binding.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // Each call builds a new ViewModel. Repositories come from the singleton's once-created
        // providers, while activityDao() asks the database for a DAO anew on each call.
        switch (id) {
          case 0: // com.renratix.app.ui.screens.home.AddActivityViewModel
          return (T) AddActivityViewModel_Factory.newInstance(singletonCImpl.activityDao());

          case 1: // com.renratix.app.ui.screens.detail.GenericDetailViewModel
          // The only case that reads this component's SavedStateHandle.
          return (T) GenericDetailViewModel_Factory.newInstance(viewModelCImpl.savedStateHandle, singletonCImpl.trackingRepositoryProvider.get());

          case 2: // com.renratix.app.ui.screens.history.HistoryViewModel
          return (T) HistoryViewModel_Factory.newInstance(singletonCImpl.trackingRepositoryProvider.get(), singletonCImpl.activityDao());

          case 3: // com.renratix.app.ui.screens.home.HomeViewModel
          // HomeViewModel is built through its constructor directly, where the other cases go
          // through a factory's newInstance.
          return (T) new HomeViewModel(singletonCImpl.trackingRepositoryProvider.get());

          case 4: // com.renratix.app.ui.screens.settings.SettingsViewModel
          return (T) SettingsViewModel_Factory.newInstance(singletonCImpl.activityDao());

          case 5: // com.renratix.app.ui.screens.sport.SportDetailViewModel
          // Sport and water details take the same three dependencies in the same order: tracking
          // repository, preferences repository, then a DAO.
          return (T) SportDetailViewModel_Factory.newInstance(singletonCImpl.trackingRepositoryProvider.get(), singletonCImpl.userPreferencesRepositoryProvider.get(), singletonCImpl.activityDao());

          case 6: // com.renratix.app.ui.screens.water.WaterDetailViewModel
          return (T) WaterDetailViewModel_Factory.newInstance(singletonCImpl.trackingRepositoryProvider.get(), singletonCImpl.userPreferencesRepositoryProvider.get(), singletonCImpl.activityDao());

          // An id outside 0 to 6 means initialize and this switch disagree, so it fails at once
          // and reports the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Retained-scope component, which under Hilt outlives configuration changes such as rotation. It
  // holds one lifecycle object for the activity components built beneath it.
  private static final class ActivityRetainedCImpl extends RenraTixApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;
      // DoubleCheck makes the lifecycle a single instance for this component, so
      // getActivityRetainedLifecycle returns the same object on every call.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity component built here gets this retained component and the shared singleton
      // as its parents.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  private static final class ServiceCImpl extends RenraTixApp_HiltComponents.ServiceC {
  }

  // Process-wide root. Its three DoubleCheck providers mean there is one AppDatabase, one
  // UserPreferencesRepository and one TrackingRepository for the whole app.
  private static final class SingletonCImpl extends RenraTixApp_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    private Provider<AppDatabase> provideDatabaseProvider;

    private Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

    private Provider<TrackingRepository> trackingRepositoryProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize();
    }

    /** DatabaseModule's DAOs are unscoped: each request asks the one database again. */
    private ActivityDao activityDao() {
      // provideDatabaseProvider creates the database on first use only, so later DAO requests
      // reach that same database.
      return DatabaseModule.INSTANCE.provideActivityDao(provideDatabaseProvider.get());
    }

    /**
     * Follows the same unscoped pattern as activityDao; only the TrackingRepository case asks for
     * it.
     */
    private LogDao logDao() {
      return DatabaseModule.INSTANCE.provideLogDao(provideDatabaseProvider.get());
    }

    private void initialize() {
      // The order of these three lines does not matter, because each provider defers its work to
      // get. TrackingRepository's get calls activityDao and logDao, and each of those first gets
      // the database.
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 0));
      this.userPreferencesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserPreferencesRepository>(singletonCImpl, 1));
      this.trackingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TrackingRepository>(singletonCImpl, 2));
    }

    @Override
    public void injectRenraTixApp(RenraTixApp renraTixApp) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Builders are new on each call, and each carries this same singleton.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder();
    }

    /**
     * Same id-switch pattern as the ViewModel provider, but every instance here sits inside a
     * DoubleCheck. A case's body therefore runs until it first succeeds, and not again.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // com.renratix.app.data.local.AppDatabase
          // The database and the preferences repository both receive the context held by the
          // module, which Hilt_RenraTixApp built from the application, not from an activity.
          return (T) DatabaseModule.INSTANCE.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.renratix.app.data.local.UserPreferencesRepository
          return (T) new UserPreferencesRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.renratix.app.data.repository.TrackingRepository
          // Calls activityDao and logDao, each of which reads provideDatabaseProvider, so the
          // database exists before the repository is built.
          return (T) TrackingRepository_Factory.newInstance(singletonCImpl.activityDao(), singletonCImpl.logDao());

          // An id outside 0 to 2 means initialize and this switch disagree.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
