/*
 * Builds and holds the dependency graph as nested scopes. AppComponentBuilder needs an
 * ApplicationContextModule and yields the root. retainedComponentBuilder gives a
 * SingletonComponentImpl, which builds one ActivityComponentImpl per activity, and each of those
 * builds FragmentComponentImpl instances. Activity and fragment components both produce a
 * ViewModelProvider.Factory from one map of four ViewModel class names to providers of assisted
 * factories. Every one of those factories receives the same provider, which yields one
 * DynamicRepositoryProvider per retained component, created lazily under double-checked locking.
 */
package com.jalvetor.mutter.base.app;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalvetor.mutter.dynamic.publish.presenter.DynamicRepositoryProvider;
import com.jalvetor.mutter.ui.dynamic.fragment.SquareDynamicFragment;
import com.jalvetor.mutter.ui.dynamic.fragment.SquareFragment;
import com.jalvetor.mutter.ui.dynamic.fragment.SquareRecommendFragment;
import com.jalvetor.mutter.ui.dynamic.fragment.SquareTopicFragment;
import com.jalvetor.mutter.ui.dynamic.model.SquareDynamicViewModelFactoryModule;
import com.jalvetor.mutter.ui.dynamic.model.SquareDynamicViewModel_AssistedFactory;
import com.jalvetor.mutter.ui.dynamic.model.SquareRecommendViewModelFactoryModule;
import com.jalvetor.mutter.ui.dynamic.model.SquareRecommendViewModel_AssistedFactory;
import com.jalvetor.mutter.ui.dynamic.model.SquareTopicViewModelFactoryModule;
import com.jalvetor.mutter.ui.dynamic.model.SquareTopicViewModel_AssistedFactory;
import com.jalvetor.mutter.ui.dynamic.model.SquareViewModelFactoryModule;
import com.jalvetor.mutter.ui.dynamic.model.SquareViewModel_AssistedFactory;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Dependency graph for the application, its activities and its fragments.
 */
public final class AppComponent extends ApplicationComponent {

  /**
   * Read by both the activity and the fragment factory methods to supply the Application object.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Private, so the only way to get an instance is
   * builder().applicationContextModule(...).build().
   */
  private AppComponent(ApplicationContextModule applicationContextModule) {
    this.applicationContextModule = applicationContextModule;
  }

  /**
   * Entry point used by BaseApplication; build on the returned builder creates the graph.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new SingletonComponentBuilder();
  }

  /**
   * Each call of retainedComponentBuilder() returns a fresh builder, so every build() yields a new retained component.
   */
  private final class SingletonComponentBuilder implements ActivityRetainedComponentBuilder {

    @Override
    public ActivityRetainedComponent build() {
      // A new SingletonComponentImpl per build means separate retained components never share
      // their DynamicRepositoryProvider instance.
      return new SingletonComponentImpl();
    }
  }

  /**
   * Owns the lazily made DynamicRepositoryProvider; nested activity components reach it through
   * SingletonComponentImpl.this.
   */
  private final class SingletonComponentImpl extends ActivityRetainedComponent {

    SingletonComponentImpl() {

    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A fresh builder per call, so activity state set on one builder never leaks into another.
      return new ActivityComponentBuilderImpl();
    }

    private final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {

      /**
       * Stays null until activity() is called; build() checks for that.
       */
      private Activity activity;

      /**
       * The activity is passed through Preconditions.checkNotNull before it is stored; build() then checks it
       * again.
       */
      @Override
      public ActivityComponentBuilderImpl activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public ActivityComponent build() {
        // build() throws if activity() was never called, so activity() must come before build().
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponentImpl(activity);
      }
    }

    /**
     * One instance per activity; its four provider fields start null and are filled on first use.
     */
    private final class ActivityComponentImpl extends ActivityComponent {

      private final Activity activity;
      private volatile Provider<SquareDynamicViewModel_AssistedFactory> squareDynamicViewModelFactoryProvider;
      private volatile Provider<SquareRecommendViewModel_AssistedFactory> squareRecommendViewModelFactoryProvider;
      private volatile Provider<SquareTopicViewModel_AssistedFactory> squareTopicViewModelFactoryProvider;
      private volatile Provider<SquareViewModel_AssistedFactory> squareViewModelFactoryProvider;

      /**
       * Nothing is created here; the providers appear only when the ViewModel factory map is first
       * asked for.
       */
      private ActivityComponentImpl(Activity activity) {

        this.activity = activity;


      }

      @Override
      public void inject(HomeActivity homeActivity) {

      }

      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        // A new builder per call, so each fragment gets its own component.
        return new FragmentComponentBuilderImpl();
      }

      @Override
      public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
        // A new factory is built on every call, wrapped as a one-element set.
        return Collections.singleton(getActivityFactory());
      }

      /**
       * Rebuilt on each call; newMapBuilder(4) is sized for the four entries, and the raw Provider
       * casts fit each typed provider into the wildcard value type.
       */
      private Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> getViewModelFactoryProviders() {
        return MapBuilder.<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>>newMapBuilder(4).put("com.jalvetor.mutter.ui.dynamic.model.SquareDynamicViewModel", (Provider) getSquareDynamicViewModelFactoryProvider()).put("com.jalvetor.mutter.ui.dynamic.model.SquareRecommendViewModel", (Provider) getSquareRecommendViewModelFactoryProvider()).put("com.jalvetor.mutter.ui.dynamic.model.SquareTopicViewModel", (Provider) getSquareTopicViewModelFactoryProvider()).put("com.jalvetor.mutter.ui.dynamic.model.SquareViewModel", (Provider) getSquareViewModelFactoryProvider()).build();
      }

      private ViewModelProvider.Factory getActivityFactory() {
        // Combines the owning activity, the Application taken from applicationContextModule, and
        // the class-name map of assisted-factory providers.
        return ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(
                    activity, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), getViewModelFactoryProviders());
      }

      /**
       * Each call creates a new assisted factory; all four of these methods pass the same
       * retained-scope provider, so every ViewModel kind shares one DynamicRepositoryProvider.
       */
      private SquareDynamicViewModel_AssistedFactory squareDynamicViewModelFactoryFactory() {
        return SquareDynamicViewModelFactoryModule.provideFactory(
                    SingletonComponentImpl.this.getActivityProvider());
      }

      private SquareRecommendViewModel_AssistedFactory squareRecommendViewModelFactoryFactory() {
        return SquareRecommendViewModelFactoryModule.provideFactory(
                    SingletonComponentImpl.this.getActivityProvider());
      }

      private SquareTopicViewModel_AssistedFactory squareTopicViewModelFactoryFactory() {
        return SquareTopicViewModelFactoryModule.provideFactory(
                    SingletonComponentImpl.this.getActivityProvider());
      }

      private SquareViewModel_AssistedFactory squareViewModelFactoryFactory() {
        return SquareViewModelFactoryModule.provideFactory(
                    SingletonComponentImpl.this.getActivityProvider());
      }

      private Provider<SquareDynamicViewModel_AssistedFactory> getSquareDynamicViewModelFactoryProvider(
          ) {
        // Reads the volatile field once into a local; with no lock, two racing threads may each
        // create a provider, which is harmless because an ActivityImpl holds only its id.
        Provider<SquareDynamicViewModel_AssistedFactory> result = squareDynamicViewModelFactoryProvider;
        if (result == null) {
          // Id 0 selects the SquareDynamicViewModel case in ActivityImpl.get; ids 1 to 3 in the
          // sibling getters select the other three.
          result = new ActivityImpl<SquareDynamicViewModel_AssistedFactory>(0);
          this.squareDynamicViewModelFactoryProvider = result;
        }
        return result;
      }

      private Provider<SquareRecommendViewModel_AssistedFactory> getSquareRecommendViewModelFactoryProvider(
          ) {
        Provider<SquareRecommendViewModel_AssistedFactory> result = squareRecommendViewModelFactoryProvider;
        if (result == null) {
          result = new ActivityImpl<SquareRecommendViewModel_AssistedFactory>(1);
          this.squareRecommendViewModelFactoryProvider = result;
        }
        return result;
      }

      private Provider<SquareTopicViewModel_AssistedFactory> getSquareTopicViewModelFactoryProvider(
          ) {
        Provider<SquareTopicViewModel_AssistedFactory> result = squareTopicViewModelFactoryProvider;
        if (result == null) {
          result = new ActivityImpl<SquareTopicViewModel_AssistedFactory>(2);
          this.squareTopicViewModelFactoryProvider = result;
        }
        return result;
      }

      private Provider<SquareViewModel_AssistedFactory> getSquareViewModelFactoryProvider() {
        Provider<SquareViewModel_AssistedFactory> result = squareViewModelFactoryProvider;
        if (result == null) {
          result = new ActivityImpl<SquareViewModel_AssistedFactory>(3);
          this.squareViewModelFactoryProvider = result;
        }
        return result;
      }

      private final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {

        /**
         * Null until fragment() is called; build() rejects that state.
         */
        private Fragment fragment;

        @Override
        public FragmentComponentBuilderImpl fragment(Fragment fragment) {
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        /**
         * As with activities, fragment(fragment) must be called before build(), or build() throws.
         */
        @Override
        public FragmentComponent build() {
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentComponentImpl(fragment);
        }
      }

      /**
       * Uses the same factory map as its enclosing activity component, but with the fragment as
       * the owner of the ViewModels.
       */
      private final class FragmentComponentImpl extends FragmentComponent {

        private final Fragment fragment;

        private FragmentComponentImpl(Fragment fragment) {

          this.fragment = fragment;


        }

        @Override
        public void inject(SquareDynamicFragment squareDynamicFragment) {

        }

        @Override
        public void inject(SquareFragment squareFragment) {

        }

        @Override
        public void inject(SquareRecommendFragment squareRecommendFragment) {

        }

        @Override
        public void inject(SquareTopicFragment squareTopicFragment) {

        }

        @Override
        public Set<ViewModelProvider.Factory> getFragmentViewModelFactory() {
          return Collections.singleton(getViewModelFactory());
        }

        /**
         * Like getActivityFactory, but keyed to the fragment, and rebuilt on every call.
         */
        private ViewModelProvider.Factory getViewModelFactory() {
          return ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(
                      fragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), getViewModelFactoryProviders());
        }
      }

      /**
       * One class serves all four providers, choosing what to build by id; for example, get() on
       * an ActivityImpl(2) returns squareTopicViewModelFactoryFactory().
       */
      private final class ActivityImpl<T> implements Provider<T> {

        private final int id;

        ActivityImpl(int id) {
          this.id = id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
          // Each getter passes the id that matches its type parameter, which is what keeps the
          // unchecked casts correct; an id outside 0 to 3 raises AssertionError.
          switch (id) {
            case 0: // com.jalvetor.mutter.ui.dynamic.model.SquareDynamicViewModel_AssistedFactory
            return (T) squareDynamicViewModelFactoryFactory();

            case 1: // com.jalvetor.mutter.ui.dynamic.model.SquareRecommendViewModel_AssistedFactory
            return (T) squareRecommendViewModelFactoryFactory();

            case 2: // com.jalvetor.mutter.ui.dynamic.model.SquareTopicViewModel_AssistedFactory
            return (T) squareTopicViewModelFactoryFactory();

            case 3: // com.jalvetor.mutter.ui.dynamic.model.SquareViewModel_AssistedFactory
            return (T) squareViewModelFactoryFactory();

            default: throw new AssertionError(id);
          }
        }
      }
    }

    /**
     * Provider handed to the assisted factories; id 0 returns the shared instance from
     * getActivityComponent, and any other id raises AssertionError.
     */
    private final class SingletonProvider<T> implements Provider<T> {

      private final int id;

      SingletonProvider(int id) {
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // com.jalvetor.mutter.dynamic.publish.presenter.DynamicRepositoryProvider
          return (T) getActivityComponent();

          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * Null until getActivityProvider first runs, then reused.
     */
    private volatile Provider<DynamicRepositoryProvider> activityProviderField;
    /**
     * Starts as a MemoizedSentinel marker object; while the marker is still here, no instance has been
     * created yet.
     */
    private volatile Object singletonInstance = new MemoizedSentinel();

    /**
     * Same lock-free lazy pattern as the four activity-level getters; racing threads get
     * interchangeable SingletonProvider(0) objects.
     */
    private Provider<DynamicRepositoryProvider> getActivityProvider() {
      Provider<DynamicRepositoryProvider> result = activityProviderField;
      if (result == null) {
        result = new SingletonProvider<>(0);
        this.activityProviderField = result;
      }
      return result;
    }

    // Creates the shared instance once, using double-checked locking.
    private DynamicRepositoryProvider getActivityComponent() {
      Object result = singletonInstance;
      if (result instanceof MemoizedSentinel) {
        // Locks on the sentinel object itself, which belongs to this component alone.
        synchronized (result) {
          // Read again under the lock, because another thread may have finished creation while
          // this one waited.
          result = singletonInstance;
          if (result instanceof MemoizedSentinel) {
            result = new DynamicRepositoryProvider();
            // The result of DoubleCheck.reentrantCheck is stored, and later reads that find something other than
            // the marker return it directly.
            this.singletonInstance = DoubleCheck.reentrantCheck(this.singletonInstance, result);
          }
        }
      }
      // After the first creation, every call returns that same stored object.
      return (DynamicRepositoryProvider) result;
    }
  }

  /**
   * Called from BaseApplication.onCreate.
   */
  @Override
  public void inject(NanApplication nanApplication) {

  }

  /**
   * The application context module is the one required input; build throws if it was never set.
   */
  public static final class AppComponentBuilder {

    /**
     * Null until applicationContextModule() is called.
     */
    private ApplicationContextModule applicationContextModule;

    private AppComponentBuilder() {
    }

    public AppComponentBuilder applicationContextModule(
        ApplicationContextModule applicationContextModule) {
      // A null module is rejected here, when it is set, rather than later in build().
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Each call creates a separate AppComponent around the same module.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new AppComponent(applicationContextModule);
    }
  }
}
