/*
 * Builds the app's dependency graph as a tree of component objects. The root, SingletonCImpl, owns
 * the application-context, coroutine and data modules and four objects made at most once. The
 * retained-activity and service components hang from the root, activity components from a retained
 * one, fragment and view components from an activity, and components for views inside fragments
 * from a fragment; ViewModel components also hang from a retained one. Each child keeps references
 * to its ancestors and reaches up through them for shared objects. ViewModels come from
 * ActivityCImpl's key set and factory, which hand off to a ViewModelCImpl whose map turns a class
 * name into a provider.
 */
package my.gardatra.mp3quran;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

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
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import io.bloco.core.domain.AppSharedData;
import io.bloco.core.domain.interactors.languages.GetLanguages;
import io.bloco.core.domain.interactors.reciter.GetReciters;
import io.bloco.core.domain.interactors.suwar.GetSuwar;
import io.bloco.core.domain.interactors.tafsir.GetTafasir;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import me.gardatra.audiomodule.MediaManager;
import me.gardatra.audiomodule.PlayerCenter;
import me.gardatra.audiomodule.interactors.GetCurrentDuration;
import me.gardatra.audiomodule.interactors.GetCurrentTruckId;
import me.gardatra.audiomodule.interactors.GetRepeating;
import me.gardatra.audiomodule.interactors.InitializePlayer;
import me.gardatra.audiomodule.interactors.IsPlayingMedia;
import me.gardatra.audiomodule.interactors.PauseMedia;
import me.gardatra.audiomodule.interactors.PlayMedia;
import me.gardatra.audiomodule.interactors.PlayMediaList;
import me.gardatra.audiomodule.interactors.PlayNextTrack;
import me.gardatra.audiomodule.interactors.PlayPreviousTrack;
import me.gardatra.audiomodule.interactors.RegisterPlaybackObserver;
import me.gardatra.audiomodule.interactors.RegisterPlayerObserver;
import me.gardatra.audiomodule.interactors.ResumeMedia;
import me.gardatra.audiomodule.interactors.SeekToPosition;
import me.gardatra.audiomodule.interactors.SetFullScreenVideo;
import me.gardatra.audiomodule.interactors.SetRepeating;
import me.gardatra.audiomodule.interactors.SetVolume;
import me.gardatra.audiomodule.interactors.ShufflePlaylist;
import me.gardatra.audiomodule.interactors.StopMedia;

import my.gardatra.mp3quran.core.network.di.NetworkModule;
import my.gardatra.mp3quran.core.network.http.OpenMp3QuranHttpClient;
import my.gardatra.mp3quran.core.network.http.OpenMp3QuranService;
import my.gardatra.mp3quran.core.network.repositories.Mp3QuranRepository;
import my.gardatra.mp3quran.di.CoroutineModule;
import my.gardatra.mp3quran.di.DataModule;
import my.gardatra.mp3quran.features.ui.features.language.view.LanguageActivity;
import my.gardatra.mp3quran.features.ui.features.language.viewmodel.LanguageViewModel;
import my.gardatra.mp3quran.features.ui.features.language.viewmodel.LanguageViewModel_HiltModules_KeyModule_ProvideFactory;
import my.gardatra.mp3quran.features.ui.features.player.view.SurahPlayerActivity;
import my.gardatra.mp3quran.features.ui.features.player.viewmodel.SurahPlayerViewModel;
import my.gardatra.mp3quran.features.ui.features.player.viewmodel.SurahPlayerViewModel_HiltModules_KeyModule_ProvideFactory;
import my.gardatra.mp3quran.features.ui.features.reciters.view.RecitersActivity;
import my.gardatra.mp3quran.features.ui.features.reciters.viewmodel.RecitersViewModel;
import my.gardatra.mp3quran.features.ui.features.reciters.viewmodel.RecitersViewModel_HiltModules_KeyModule_ProvideFactory;
import my.gardatra.mp3quran.features.ui.features.search.view.SearchActivity;
import my.gardatra.mp3quran.features.ui.features.search.viewmodel.SearchViewModel;
import my.gardatra.mp3quran.features.ui.features.search.viewmodel.SearchViewModel_HiltModules_KeyModule_ProvideFactory;
import my.gardatra.mp3quran.features.ui.features.tafsier.view.TafseerActivity;
import my.gardatra.mp3quran.features.ui.features.tafsier.view.TafseerPlayer;
import my.gardatra.mp3quran.features.ui.features.tafsier.viewmodel.TafseerViewModel;
import my.gardatra.mp3quran.features.ui.features.tafsier.viewmodel.TafseerViewModel_HiltModules_KeyModule_ProvideFactory;
import my.gardatra.mp3quran.ui.SplashActivity;
import my.gardatra.mp3quran.utils.player.AudiosViewModel;
import my.gardatra.mp3quran.utils.player.AudiosViewModel_HiltModules_KeyModule_ProvideFactory;
import my.gardatra.mp3quran.utils.player.PlayerUseCases;

/**
 * The component tree of App_HiltComponents, written out as Dagger does in fast-init mode: each
 * binding is built by a SwitchingProvider case, singletons sit behind DoubleCheck, and unscoped
 * ones are built anew on every request. A module's @Provides method is called with the same null
 * check that its generated factory would apply.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  /**
   * Not instantiable; the only way in is builder(), which returns the root component once build()
   * succeeds.
   */
  private DaggerApp_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns a fresh, empty Builder, so two calls can build two independent graphs with
   * their own singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the three modules for the root. Only the application-context module is required; the
   * other two fall back to instances made with their no-argument constructors.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private CoroutineModule coroutineModule;

    private DataModule dataModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Rejects null at the setter, so a null module fails here rather than later inside build().
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder coroutineModule(CoroutineModule coroutineModule) {
      this.coroutineModule = Preconditions.checkNotNull(coroutineModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    /**
     * Fails if the application-context module was never set, because several singleton bindings
     * below need its Context.
     */
    public App_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // A caller-supplied CoroutineModule or DataModule always wins; the defaults are made only
      // when the setter was not called.
      if (coroutineModule == null) {
        this.coroutineModule = new CoroutineModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      // The constructor takes the modules in the order context, coroutine, data, which differs
      // from the builder's field order; the argument order here must match it.
      return new SingletonCImpl(applicationContextModule, coroutineModule, dataModule);
    }
  }

  /**
   * Builds a retained-activity component under the given root. A SavedStateHandleHolder must be
   * supplied before build().
   */
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      // Fails if savedStateHandleHolder(...) was not called first.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Builds an activity component that shares the root and a retained component passed in at
   * creation; the Activity itself must be set before build().
   */
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      // Fails if activity(...) was not called; a null Activity is already rejected by the setter.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builds a fragment component under an activity component, carrying all three ancestors so the
   * new component can reach up to any of them.
   */
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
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
    public App_HiltComponents.FragmentC build() {
      // Fails if fragment(...) was not called before build().
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builds the component for a View inside a fragment; it carries four ancestors, the deepest
   * chain in this tree.
   */
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      // Fails if view(...) was not called before build().
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builds the component for a View attached straight to an activity, so it has no fragment
   * ancestor.
   */
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      // Fails if view(...) was not called before build().
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builds a ViewModel component under a retained-activity component. Both the SavedStateHandle
   * and the ViewModelLifecycle must be set; the checks in build() run in that order, so a missing
   * handle is reported before a missing lifecycle.
   */
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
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
    public App_HiltComponents.ViewModelC build() {
      // Either missing value makes build() fail before any ViewModel provider is created.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Holds its four ancestors but declares no bindings or injection methods of its own.
   */
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Self-reference kept so nested code can pass this component the same way as its ancestors.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Fragment-level component; it builds nothing itself and defers ViewModel creation to its host
   * activity's component.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Delegating means a fragment's ViewModels use the same key set and the same retained parent
     * as the activity that hosts it.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each call returns a new builder that passes this fragment component and all its ancestors
      // down to the view.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Holds its three ancestors and declares no bindings of its own.
   */
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Activity-level component. The inject methods below have empty bodies, so these activities
   * receive no field values from here; their ViewModels come through the factory this component
   * hands out.
   */
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void injectLanguageActivity(LanguageActivity languageActivity) {
    }

    @Override
    public void injectSurahPlayerActivity(SurahPlayerActivity surahPlayerActivity) {
    }

    @Override
    public void injectRecitersActivity(RecitersActivity recitersActivity) {
    }

    @Override
    public void injectSearchActivity(SearchActivity searchActivity) {
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
    }

    @Override
    public void injectTafseerActivity(TafseerActivity tafseerActivity) {
    }

    @Override
    public void injectTafseerPlayer(TafseerPlayer tafseerPlayer) {
    }

    /**
     * Each call builds a new factory from a freshly built key set and a new ViewModelCBuilder tied
     * to this activity's retained parent; nothing is cached between calls.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * The six keys come from each ViewModel's key module and name the same six classes that
     * ViewModelCImpl's map lists, so adding a ViewModel means adding it to both places.
     */
    @Override
    public Set<String> getViewModelKeys() {
      // The argument 6 is the expected size of the set, equal to the number of add calls that
      // follow.
      return SetBuilder.<String>newSetBuilder(6)
          .add(AudiosViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(LanguageViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(RecitersViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(SearchViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(SurahPlayerViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(TafseerViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .build();
    }

    /**
     * Each call returns a new builder, so every ViewModel component built from it is separate.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Each call returns a new builder bound to this activity and its ancestors.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Each call returns a new builder bound to this activity and its ancestors.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  /**
   * Per-ViewModel component: it maps six ViewModel class names to providers that construct them
   * from the root's singletons and interactors.
   */
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AudiosViewModel> audiosViewModelProvider;

    private Provider<LanguageViewModel> languageViewModelProvider;

    private Provider<RecitersViewModel> recitersViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<SurahPlayerViewModel> surahPlayerViewModelProvider;

    private Provider<TafseerViewModel> tafseerViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      // The providers are set up here, once the parent references are in place, because the
      // providers read those references when get() runs.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    /**
     * Each provider's id selects a case in SwitchingProvider.get(); the ids 0 to 5 here must match
     * those case labels.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // These providers are not wrapped in DoubleCheck, so each get() returns a newly constructed
      // ViewModel.
      this.audiosViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.languageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.recitersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.surahPlayerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.tafseerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
    }

    /**
     * The raw Provider casts let each typed provider stand as a Provider of ViewModel. The map is
     * keyed by the fully qualified class names of the imported ViewModel classes, so a renamed or
     * moved ViewModel needs its string here changed too.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(6)
          .put("my.gardatra.mp3quran.utils.player.AudiosViewModel", ((Provider) audiosViewModelProvider))
          .put("my.gardatra.mp3quran.features.ui.features.language.viewmodel.LanguageViewModel", ((Provider) languageViewModelProvider))
          .put("my.gardatra.mp3quran.features.ui.features.reciters.viewmodel.RecitersViewModel", ((Provider) recitersViewModelProvider))
          .put("my.gardatra.mp3quran.features.ui.features.search.viewmodel.SearchViewModel", ((Provider) searchViewModelProvider))
          .put("my.gardatra.mp3quran.features.ui.features.player.viewmodel.SurahPlayerViewModel", ((Provider) surahPlayerViewModelProvider))
          .put("my.gardatra.mp3quran.features.ui.features.tafsier.viewmodel.TafseerViewModel", ((Provider) tafseerViewModelProvider))
          .build();
    }

    /**
     * Empty: none of the six ViewModels is built with assisted arguments.
     */
    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      return Collections.<String, Object>emptyMap();
    }

    /**
     * One provider class serves all six ViewModel types; the id chosen at creation decides which
     * constructor get() calls.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // my.gardatra.mp3quran.utils.player.AudiosViewModel
          // AudiosViewModel gets the shared AppSharedData singleton and a PlayerUseCases bundle
          // that playerUseCases() builds anew on each call.
          return (T) new AudiosViewModel(singletonCImpl.appShareDataProvider.get(), singletonCImpl.playerUseCases());

          case 1: // my.gardatra.mp3quran.features.ui.features.language.viewmodel.LanguageViewModel
          // Every ViewModel receives the same AppSharedData instance, since that provider is held
          // in DoubleCheck; the interactor beside it is new on each call.
          return (T) new LanguageViewModel(singletonCImpl.getLanguages(), singletonCImpl.appShareDataProvider.get());

          case 2: // my.gardatra.mp3quran.features.ui.features.reciters.viewmodel.RecitersViewModel
          // RecitersViewModel and SearchViewModel both take GetReciters, but each get() builds its
          // own GetReciters over its own repository chain.
          return (T) new RecitersViewModel(singletonCImpl.appShareDataProvider.get(), singletonCImpl.getReciters());

          case 3: // my.gardatra.mp3quran.features.ui.features.search.viewmodel.SearchViewModel
          return (T) new SearchViewModel(singletonCImpl.appShareDataProvider.get(), singletonCImpl.getReciters());

          case 4: // my.gardatra.mp3quran.features.ui.features.player.viewmodel.SurahPlayerViewModel
          // The GetSuwar interactor is built fresh together with its repository and service; only
          // the HTTP client underneath is shared.
          return (T) new SurahPlayerViewModel(singletonCImpl.appShareDataProvider.get(), singletonCImpl.getSuwar());

          case 5: // my.gardatra.mp3quran.features.ui.features.tafsier.viewmodel.TafseerViewModel
          // Same pattern for the tafsir screen: the shared AppSharedData plus a fresh GetTafasir.
          return (T) new TafseerViewModel(singletonCImpl.appShareDataProvider.get(), singletonCImpl.getTafasir());

          // Reached only if the id is outside 0 to 5, which initialize() never produces.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Retained-activity component. It owns one ActivityRetainedLifecycle and is the parent of
   * activity and ViewModel components.
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;
      // The SavedStateHandleHolder is passed to initialize, which wires only the lifecycle
      // provider.
      initialize(savedStateHandleHolderParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Wrapped in DoubleCheck, so every getActivityRetainedLifecycle call on this component
      // returns the same object, made on the first request.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder for an activity component under this retained component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Provider for the retained component's own bindings; only id 0 exists.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          // The lifecycle object comes from Hilt's own lifecycle module; no app module takes part.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Reached only for an id other than 0.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service-level component: it keeps only the root and declares no bindings or injection methods.
   */
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  /**
   * Root component. It holds the three modules, four providers that build their objects at most
   * once, and helper methods that build unscoped objects anew on each call.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final DataModule dataModule;

    private final CoroutineModule coroutineModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Scoped providers filled by initialize(); each constructs its object on the first get() and
     * returns that same instance afterwards.
     */
    private Provider<AppSharedData> appShareDataProvider;

    private Provider<PlayerCenter> playerCenterProvider;

    private Provider<MediaManager> mediaManagerProvider;

    private Provider<OpenMp3QuranHttpClient> providesHttpClientProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        CoroutineModule coroutineModuleParam, DataModule dataModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.dataModule = dataModuleParam;
      this.coroutineModule = coroutineModuleParam;
      // Runs last in the constructor so the module fields are set before any provider reads them;
      // a provider reads them only when its get() runs.
      initialize(applicationContextModuleParam, coroutineModuleParam, dataModuleParam);
    }

    /**
     * Builds a new PlayerUseCases of nineteen interactors per call. Every interactor takes
     * mediaManagerProvider.get(), which returns one shared MediaManager, so all of them drive the
     * same player; the first such call also creates PlayerCenter.
     */
    private PlayerUseCases playerUseCases() {
      return new PlayerUseCases(new PlayMedia(mediaManagerProvider.get()), new PlayMediaList(mediaManagerProvider.get()), new PauseMedia(mediaManagerProvider.get()), new ResumeMedia(mediaManagerProvider.get()), new StopMedia(mediaManagerProvider.get()), new SetVolume(mediaManagerProvider.get()), new InitializePlayer(mediaManagerProvider.get()), new SetFullScreenVideo(mediaManagerProvider.get()), new IsPlayingMedia(mediaManagerProvider.get()), new SeekToPosition(mediaManagerProvider.get()), new PlayNextTrack(mediaManagerProvider.get()), new PlayPreviousTrack(mediaManagerProvider.get()), new ShufflePlaylist(mediaManagerProvider.get()), new SetRepeating(mediaManagerProvider.get()), new GetRepeating(mediaManagerProvider.get()), new RegisterPlayerObserver(mediaManagerProvider.get()), new RegisterPlaybackObserver(mediaManagerProvider.get()), new GetCurrentDuration(mediaManagerProvider.get()), new GetCurrentTruckId(mediaManagerProvider.get()));
    }

    /**
     * A new service per call, over the shared HTTP client and the coroutine context that
     * CoroutineModule.backgroundContext() returns; a null context fails the check before the
     * service is built.
     */
    private OpenMp3QuranService openMp3QuranService() {
      return new OpenMp3QuranService(providesHttpClientProvider.get(), Preconditions.checkNotNullFromProvides(coroutineModule.backgroundContext()));
    }

    /**
     * Unscoped: each interactor below gets its own repository and service, all over the one shared
     * HTTP client.
     */
    private Mp3QuranRepository mp3QuranRepository() {
      return new Mp3QuranRepository(openMp3QuranService());
    }

    /**
     * A fresh GetLanguages over a fresh repository chain on each call.
     */
    private GetLanguages getLanguages() {
      return new GetLanguages(mp3QuranRepository());
    }

    /**
     * Called for both RecitersViewModel and SearchViewModel; each call yields a separate
     * GetReciters.
     */
    private GetReciters getReciters() {
      return new GetReciters(mp3QuranRepository());
    }

    /**
     * A fresh GetSuwar over a fresh repository chain on each call.
     */
    private GetSuwar getSuwar() {
      return new GetSuwar(mp3QuranRepository());
    }

    /**
     * A fresh GetTafasir over a fresh repository chain on each call.
     */
    private GetTafasir getTafasir() {
      return new GetTafasir(mp3QuranRepository());
    }

    /**
     * The ids are 0 AppSharedData, 1 MediaManager, 2 PlayerCenter, 3 HTTP client; the id chooses
     * the case in SwitchingProvider.get(), not the order of these lines. Assignment order is free
     * because no get() runs during initialize.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final CoroutineModule coroutineModuleParam, final DataModule dataModuleParam) {
      // DoubleCheck makes each binding be built at most once, even under concurrent first calls.
      this.appShareDataProvider = DoubleCheck.provider(new SwitchingProvider<AppSharedData>(singletonCImpl, 0));
      this.playerCenterProvider = DoubleCheck.provider(new SwitchingProvider<PlayerCenter>(singletonCImpl, 2));
      this.mediaManagerProvider = DoubleCheck.provider(new SwitchingProvider<MediaManager>(singletonCImpl, 1));
      this.providesHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OpenMp3QuranHttpClient>(singletonCImpl, 3));
    }

    /**
     * Empty body: the App instance receives no field values from the component.
     */
    @Override
    public void injectApp(App app) {
    }

    /**
     * Empty set: no module contributes a value to this Hilt option.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * Each call returns a new builder for a retained-activity component under this root.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Each call returns a new builder for a service component under this root.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Provider for the four root singletons; it is only ever used behind DoubleCheck, so each case
     * runs at most once per root.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The id picks the module method; each result passes the same non-null check before it is
        // cached.
        switch (id) {
          case 0: // io.bloco.core.domain.AppSharedData
          // AppSharedData is made by DataModule from the application Context held in
          // ApplicationContextModule.
          return (T) Preconditions.checkNotNullFromProvides(singletonCImpl.dataModule.appShareData(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 1: // me.gardatra.audiomodule.MediaManager
          // MediaManager needs PlayerCenter, so the first MediaManager request also builds
          // PlayerCenter through its own cached provider; both then stay single for this root.
          return (T) Preconditions.checkNotNullFromProvides(singletonCImpl.dataModule.mediaManager(singletonCImpl.playerCenterProvider.get()));

          case 2: // me.gardatra.audiomodule.PlayerCenter
          // PlayerCenter is made by DataModule from the application Context.
          return (T) Preconditions.checkNotNullFromProvides(singletonCImpl.dataModule.playerCenter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 3: // my.gardatra.mp3quran.core.network.http.OpenMp3QuranHttpClient
          // NetworkModule is a Kotlin object reached through INSTANCE. The client is built from
          // DataModule's engine and API address, the address needing the application Context. Each
          // argument is checked for null before the call and the result after it; as the result is
          // cached, the engine and address are requested only once.
          return (T) Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesHttpClient(Preconditions.checkNotNullFromProvides(singletonCImpl.dataModule.httpClientEngine()), Preconditions.checkNotNullFromProvides(singletonCImpl.dataModule.apiUrl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)))));

          // Reached only for an id outside 0 to 3, which initialize() never produces.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
