/*
 * Declares the app's Hilt component hierarchy as nested Dagger component and subcomponent types.
 * SingletonC is the root, and its modules attach ActivityRetainedC and ServiceC as children.
 * ActivityRetainedC attaches ActivityC and ViewModelC, ActivityC attaches FragmentC and ViewC, and
 * FragmentC attaches ViewWithFragmentC. Each small builder module declares one subcomponent and
 * binds its Builder to the matching Hilt builder interface, so Hilt's component managers can
 * create that child from its parent. Each screen view model's KeyModule sits in ActivityRetainedC,
 * and its BindsModule sits in ViewModelC.
 */
package com.renratix.app;

import com.renratix.app.di.DatabaseModule;
import com.renratix.app.ui.screens.detail.GenericDetailViewModel_HiltModules;
import com.renratix.app.ui.screens.history.HistoryViewModel_HiltModules;
import com.renratix.app.ui.screens.home.AddActivityViewModel_HiltModules;
import com.renratix.app.ui.screens.home.HomeViewModel_HiltModules;
import com.renratix.app.ui.screens.settings.SettingsViewModel_HiltModules;
import com.renratix.app.ui.screens.sport.SportDetailViewModel_HiltModules;
import com.renratix.app.ui.screens.water.WaterDetailViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class RenraTixApp_HiltComponents {
  // The outer class only groups the nested types, and the private constructor keeps it from being
  // instantiated elsewhere.
  private RenraTixApp_HiltComponents() {
  }

  // Naming ViewModelC in subcomponents makes it a child of whichever component includes this
  // module, which here is ActivityRetainedC.
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {

    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  // SingletonC includes this module, so ActivityRetainedC is created beneath the root component.
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {

    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  // ActivityRetainedC includes this module, so ActivityC is a child of the retained component and
  // can see its bindings.
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {

    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  // SingletonC includes this module, so ServiceC is a direct child of the root.
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {

    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  // ActivityC includes this module, so ViewC is created beneath an activity component.
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {

    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  // FragmentC includes this module, so ViewWithFragmentC can only be built beneath a fragment
  // component.
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {

    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  // ActivityC includes this module, so FragmentC sits beneath an activity component.
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {

    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  // The root component holds app-wide bindings, the application context from
  // ApplicationContextModule and whatever DatabaseModule provides. Implementing
  // RenraTixApp_GeneratedInjector ties application injection to this component.
  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements RenraTixApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  // Implementing MainActivity_GeneratedInjector ties MainActivity injection, including the
  // prefsRepo field that MainActivity_MembersInjector assigns, to this activity-level component.
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // The Builder extends the Hilt ActivityComponentBuilder, so ActivityCBuilderModule's @Binds
    // can expose it under that interface.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  // The seven screen KeyModules are installed here, one level above ViewModelC. Their matching
  // BindsModules are installed in ViewModelC, so adding a screen view model means adding entries
  // in both lists.
  @Subcomponent(
      modules = {
          AddActivityViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          GenericDetailViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HistoryViewModel_HiltModules.KeyModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SportDetailViewModel_HiltModules.KeyModule.class,
          WaterDetailViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  // The Hilt view model factory creates view models through this component, and it reaches the
  // component through the ViewModelFactoriesEntryPoint interface implemented below.
  @Subcomponent(
      modules = {
          AddActivityViewModel_HiltModules.BindsModule.class,
          GenericDetailViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HistoryViewModel_HiltModules.BindsModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SportDetailViewModel_HiltModules.BindsModule.class,
          WaterDetailViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  // ServiceC, ViewC and ViewWithFragmentC install no modules of their own, so they expose only
  // bindings inherited from their parent components.
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  // Installing ViewWithFragmentCBuilderModule here makes ViewWithFragmentC a child of FragmentC.
  // The entry points expose fragment view model factories and the view-with-fragment builder.
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {}
  }
}
