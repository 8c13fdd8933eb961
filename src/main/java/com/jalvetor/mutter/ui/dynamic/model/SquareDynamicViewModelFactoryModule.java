/*
 * A Provider that builds a new SquareDynamicViewModel_AssistedFactory around the given repository
 * provider on every get call, without caching. The static provideFactory does the same
 * construction for callers that have no module instance.
 */
package com.jalvetor.mutter.ui.dynamic.model;

import com.jalvetor.mutter.dynamic.publish.presenter.DynamicRepositoryProvider;

import javax.inject.Provider;

public final class SquareDynamicViewModelFactoryModule implements Provider<SquareDynamicViewModel_AssistedFactory> {
  private final Provider<DynamicRepositoryProvider> dynamicFactoryProvider;

  public SquareDynamicViewModelFactoryModule(Provider<DynamicRepositoryProvider> dynamicFactoryProvider) {
    this.dynamicFactoryProvider = dynamicFactoryProvider;
  }

  @Override
  public SquareDynamicViewModel_AssistedFactory get() {
    return provideFactory(dynamicFactoryProvider);
  }

  public static SquareDynamicViewModel_AssistedFactory provideFactory(
      Provider<DynamicRepositoryProvider> dynamicFactoryProvider) {
    return new SquareDynamicViewModel_AssistedFactory(dynamicFactoryProvider);
  }
}
