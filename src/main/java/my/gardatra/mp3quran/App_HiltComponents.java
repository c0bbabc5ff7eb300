/*
 * Declares the app's dependency-injection component tree: a root SingletonC plus nested
 * subcomponents for retained activity state, activities, view models, fragments, views, views
 * inside fragments and services. Each parent is linked to a child only through a small builder
 * module. The parent installs a module whose subcomponents attribute names the child, and that
 * module binds the child's Builder to the library's builder interface. Hilt's component managers
 * obtain those builders through the entry-point interfaces the parent implements, so a child can
 * only be built once its parent instance exists.
 */
package my.gardatra.mp3quran;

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
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import io.bloco.core.network.di.DispatchersModule;
import io.bloco.core.network.di.HiltWrapper_CoroutineScopesModule;

import javax.inject.Singleton;

import my.gardatra.mp3quran.core.database.HiltWrapper_DaosModule;
import my.gardatra.mp3quran.core.database.HiltWrapper_DatabaseModule;
import my.gardatra.mp3quran.core.network.di.HiltWrapper_NetworkModule;
import my.gardatra.mp3quran.di.CoroutineModule;
import my.gardatra.mp3quran.di.DataModule;
import my.gardatra.mp3quran.features.ui.features.language.view.LanguageActivity_GeneratedInjector;
import my.gardatra.mp3quran.features.ui.features.language.viewmodel.LanguageViewModel_HiltModules;
import my.gardatra.mp3quran.features.ui.features.player.view.SurahPlayerActivity_GeneratedInjector;
import my.gardatra.mp3quran.features.ui.features.player.viewmodel.SurahPlayerViewModel_HiltModules;
import my.gardatra.mp3quran.features.ui.features.reciters.view.RecitersActivity_GeneratedInjector;
import my.gardatra.mp3quran.features.ui.features.reciters.viewmodel.RecitersViewModel_HiltModules;
import my.gardatra.mp3quran.features.ui.features.search.view.SearchActivity_GeneratedInjector;
import my.gardatra.mp3quran.features.ui.features.search.viewmodel.SearchViewModel_HiltModules;
import my.gardatra.mp3quran.features.ui.features.splash.SplashActivity_GeneratedInjector;
import my.gardatra.mp3quran.features.ui.features.tafsier.view.TafseerActivity_GeneratedInjector;
import my.gardatra.mp3quran.features.ui.features.tafsier.view.TafseerPlayer_GeneratedInjector;
import my.gardatra.mp3quran.features.ui.features.tafsier.viewmodel.TafseerViewModel_HiltModules;
import my.gardatra.mp3quran.utils.player.AudiosViewModel_HiltModules;

public final class App_HiltComponents {
  /**
   * Private so the grouping class itself is never instantiated.
   */
  private App_HiltComponents() {
  }

  /**
   * Knows how to build the dependencies of the application.
   */
  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_CoroutineScopesModule.class,
          CoroutineModule.class,
          DataModule.class,
          DispatchersModule.class,
          HiltWrapper_DaosModule.class,
          HiltWrapper_DatabaseModule.class,
          HiltWrapper_NetworkModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Installed in FragmentC, which makes ViewWithFragmentC a child of FragmentC.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    /**
     * Exposes the concrete Builder under ViewWithFragmentComponentBuilder, the type
     * ViewComponentManager requests through FragmentC's
     * ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Lists no modules of its own, so it only sees bindings inherited from FragmentC and its
   * ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC, so each fragment component is built from an existing activity
   * component.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    /**
     * FragmentComponentManager asks for FragmentComponentBuilder through ActivityC's
     * FragmentComponentBuilderEntryPoint, and this binding answers that request.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Implements DefaultViewModelFactories.FragmentEntryPoint so fragments can get their default
   * view model factory from here, and installs the builder module for views created inside
   * fragments.
   */
  @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC, placing plain view components under the activity rather than under a
   * fragment.
   */
  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Has no modules, so everything it provides comes from ActivityC and above.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installed in ActivityRetainedC, not ActivityC. View model components can therefore use
   * retained-level bindings but not activity-level ones.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Holds each view model's BindsModule plus the HiltViewModelFactory module. HiltViewModelFactory
   * reaches this component through ViewModelFactoriesEntryPoint.
   */
  @Subcomponent(
      modules = {
          AudiosViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LanguageViewModel_HiltModules.BindsModule.class,
          RecitersViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SurahPlayerViewModel_HiltModules.BindsModule.class,
          TafseerViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installed in ActivityRetainedC, so an activity component can only be built after the retained
   * component exists. ActivityComponentManager fetches the builder via
   * ActivityComponentBuilderEntryPoint.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Besides the view model factory and child-builder entry points, it extends the injector
   * interfaces of seven activity types. An activity's fields get filled through this component,
   * and a newly injected activity needs its injector listed here.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      LanguageActivity_GeneratedInjector,
      SurahPlayerActivity_GeneratedInjector,
      RecitersActivity_GeneratedInjector,
      SearchActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      TafseerActivity_GeneratedInjector,
      TafseerPlayer_GeneratedInjector {
    // Extending the library builder interface lets the @Binds method above hand this builder out
    // under that interface type.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Installed in SingletonC, which implements the retained-component builder entry point used to
   * obtain this builder.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Each view model has its KeyModule here and its matching BindsModule in ViewModelC. Every one
   * of the six view models appears in both lists, so adding a view model means listing it in both
   * places. SavedStateHandleModule and the lifecycle module are also installed at this level.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AudiosViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          LanguageViewModel_HiltModules.KeyModule.class,
          RecitersViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SurahPlayerViewModel_HiltModules.KeyModule.class,
          TafseerViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Same builder pattern as the other subcomponents: the binding above exposes it as
    // ActivityRetainedComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installed in SingletonC. ServiceComponentManager obtains the builder through SingletonC's
   * ServiceComponentBuilderEntryPoint.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Declares no modules, so a service component only sees bindings inherited from SingletonC.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
