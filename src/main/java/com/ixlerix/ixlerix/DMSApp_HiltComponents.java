/*
 * Declares the Dagger component tree for the application: SingletonC is the root, and seven
 * subcomponents cover activity-retained, service, activity, fragment, view, view-with-fragment and
 * ViewModel lifetimes. Each subcomponent has a nested Builder that extends a Hilt builder
 * interface. A small module binds each Builder to that Hilt type and, through its subcomponents
 * attribute, attaches the child to whichever component installs the module. The parent chain is
 * therefore set by module lists: SingletonC installs the activity-retained and service builder
 * modules. ActivityRetainedC installs the activity and ViewModel ones, ActivityC installs the
 * fragment and view ones, and FragmentC installs the view-with-fragment one. The interfaces each
 * component implements add injection and entry-point methods to it; for example, SingletonC gains
 * injectDMSApp through DMSApp_GeneratedInjector.
 */
package com.ixlerix.ixlerix;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.ixlerix.ixlerix.dagger.AccountModule;
import com.ixlerix.ixlerix.dagger.ApiModule;
import com.ixlerix.ixlerix.dagger.ApplicationModule;
import com.ixlerix.ixlerix.dagger.DataModule;
import com.ixlerix.ixlerix.dagger.PreferencesModule;
import com.ixlerix.ixlerix.receivers.ApplicationUpdatedReceiver_GeneratedInjector;
import com.ixlerix.ixlerix.services.DestroySessionWorker_HiltModule;
import com.ixlerix.ixlerix.services.DeviceRegistrationWorker_HiltModule;
import com.ixlerix.ixlerix.services.DeviceRemovalWorker_HiltModule;
import com.ixlerix.ixlerix.services.ClearDismissedNotificationService_GeneratedInjector;
import com.ixlerix.ixlerix.services.FCMMessageListenerService;
import com.ixlerix.ixlerix.ui.CaseListActivity_GeneratedInjector;
import com.ixlerix.ixlerix.ui.LoginActivity_GeneratedInjector;
import com.ixlerix.ixlerix.ui.SnitchDetailActivity_GeneratedInjector;
import com.ixlerix.ixlerix.ui.SnitchListActivity_GeneratedInjector;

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
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * A collection of Hilt components.
 */
public final class DMSApp_HiltComponents {
  /**
   * The outer class only groups the nested declarations, so the private constructor keeps it from
   * being instantiated.
   */
  private DMSApp_HiltComponents() {
  }

  /**
   * A component whose lifetime is the life of the application.
   */
  @Singleton
  @Component(
      modules = {
          AccountModule.class,
          ApiModule.class,
          ApplicationContextModule.class,
          ApplicationModule.class,
          DMSApp_HiltComponents.ActivityRetainedCBuilderModule.class,
          DMSApp_HiltComponents.ServiceCBuilderModule.class,
          DataModule.class,
          DestroySessionWorker_HiltModule.class,
          DeviceRegistrationWorker_HiltModule.class,
          DeviceRemovalWorker_HiltModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          PreferencesModule.class
      }
  )
  public abstract static class SingletonC implements DMSApp_GeneratedInjector,
      ApplicationUpdatedReceiver_GeneratedInjector,
      ClearDismissedNotificationService_GeneratedInjector,
      FCMMessageListenerService.FCMMessageListenerServiceEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * A component whose lifetime is the life of the activity retained.
   */
  @ActivityRetainedScoped
  @Subcomponent(
      modules = {
          DMSApp_HiltComponents.ActivityCBuilderModule.class,
          DMSApp_HiltComponents.ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedCBuilderModule binds this Builder to ActivityRetainedComponentBuilder, and
    // SingletonC installs that module. SingletonC also implements the builder entry point, which
    // is how the retained component is reached from the root.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the service.
   */
  @ServiceScoped
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * ServiceC lists no modules of its own. As a child of SingletonC, it draws on the root graph,
     * and ServiceComponentManager reaches this Builder through the entry point that SingletonC
     * implements.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the activity.
   */
  @ActivityScoped
  @Subcomponent(
      modules = {
          DMSApp_HiltComponents.FragmentCBuilderModule.class,
          DMSApp_HiltComponents.ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements CaseListActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      SnitchDetailActivity_GeneratedInjector,
      SnitchListActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityCBuilderModule, installed on ActivityRetainedC, makes this Builder available there.
    // Because ActivityC in turn installs the fragment and view builder modules, components for
    // fragments and plain views inside an activity are created under it.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the fragment.
   */
  @FragmentScoped
  @Subcomponent(
      modules = {
          DMSApp_HiltComponents.ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // FragmentC installs ViewWithFragmentCBuilderModule, so views hosted in a fragment get
    // components whose parent is the fragment component rather than the activity component.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the view.
   */
  @ViewScoped
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * ViewC shares the ViewScoped annotation with ViewWithFragmentC but hangs under ActivityC,
     * because ViewCBuilderModule is listed in ActivityC's modules.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the view with a fragment.
   */
  @ViewScoped
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * This Builder is reachable only under FragmentC, the one component that lists
     * ViewWithFragmentCBuilderModule among its modules.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the ViewModel.
   */
  @ViewModelScoped
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // ViewModelCBuilderModule is installed on ActivityRetainedC, so ViewModel components are
    // siblings of ActivityC under the retained component, not children of an activity.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installing this module is what makes ViewC a child of the installing component; here that is
   * ActivityC. Dropping it from ActivityC's list would leave ViewC with no parent.
   */
  @dagger.Module(subcomponents = DMSApp_HiltComponents.ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Attaches ViewWithFragmentC to the component that installs this module, which is FragmentC.
   */
  @dagger.Module(subcomponents = DMSApp_HiltComponents.ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    /**
     * Lets ViewComponentManager obtain the view-with-fragment builder by its Hilt interface type.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        ViewWithFragmentC.Builder builder);
  }

  /**
   * Attaches FragmentC under ActivityC, the component that lists this module.
   */
  @dagger.Module(subcomponents = DMSApp_HiltComponents.FragmentC.class)
  interface FragmentCBuilderModule {
    /**
     * Aliases FragmentC.Builder as FragmentComponentBuilder, the type requested through
     * ActivityC's fragment builder entry point.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Attaches ViewModelC under ActivityRetainedC.
   */
  @dagger.Module(subcomponents = DMSApp_HiltComponents.ViewModelC.class)
  interface ViewModelCBuilderModule {
    /**
     * Aliases ViewModelC.Builder as ViewModelComponentBuilder, so ViewModel factories can create
     * ViewModel components without naming ViewC or ActivityC types.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Attaches ActivityC under ActivityRetainedC, giving one activity-retained component per
   * activity chain.
   */
  @dagger.Module(subcomponents = DMSApp_HiltComponents.ActivityC.class)
  interface ActivityCBuilderModule {
    /**
     * Aliases ActivityC.Builder as ActivityComponentBuilder, the type ActivityComponentManager
     * requests through ActivityRetainedC's entry point.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Attaches ServiceC directly under SingletonC; services skip the activity layers.
   */
  @dagger.Module(subcomponents = DMSApp_HiltComponents.ServiceC.class)
  interface ServiceCBuilderModule {
    /**
     * Aliases ServiceC.Builder as ServiceComponentBuilder for ServiceComponentManager.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Attaches ActivityRetainedC under SingletonC, the root of every activity-side component.
   */
  @dagger.Module(subcomponents = DMSApp_HiltComponents.ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    /**
     * Aliases ActivityRetainedC.Builder as ActivityRetainedComponentBuilder, which the root's
     * builder entry point hands out.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        ActivityRetainedC.Builder builder);
  }
}
