/*
 * A Provider that builds a new SquareViewModel_AssistedFactory around the given repository
 * provider on every get call, without caching. The static provideFactory does the same
 * construction for callers that have no module instance.
 */
package com.jalvetor.mutter.ui.dynamic.model;

import com.jalvetor.mutter.dynamic.publish.presenter.DynamicRepositoryProvider;

import javax.inject.Provider;

public final class SquareViewModelFactoryModule implements Provider<SquareViewModel_AssistedFactory> {
  private final Provider<DynamicRepositoryProvider> squareFactoryProvider;

  public SquareViewModelFactoryModule(Provider<DynamicRepositoryProvider> squareFactoryProvider) {
    this.squareFactoryProvider = squareFactoryProvider;
  }

  @Override
  public SquareViewModel_AssistedFactory get() {
    return provideFactory(squareFactoryProvider);
  }

  public static SquareViewModel_AssistedFactory provideFactory(
      Provider<DynamicRepositoryProvider> squareFactoryProvider) {
    return new SquareViewModel_AssistedFactory(squareFactoryProvider);
  }
}
