/*
 * A Provider that builds a new SquareRecommendViewModel_AssistedFactory around the given
 * repository provider on every get call, without caching. The static provideFactory does the same
 * construction for callers that have no module instance.
 */
package com.jalvetor.mutter.ui.dynamic.model;

import com.jalvetor.mutter.dynamic.publish.presenter.DynamicRepositoryProvider;

import javax.inject.Provider;

public final class SquareRecommendViewModelFactoryModule implements Provider<SquareRecommendViewModel_AssistedFactory> {
  private final Provider<DynamicRepositoryProvider> recommendFactoryProvider;

  public SquareRecommendViewModelFactoryModule(Provider<DynamicRepositoryProvider> recommendFactoryProvider) {
    this.recommendFactoryProvider = recommendFactoryProvider;
  }

  @Override
  public SquareRecommendViewModel_AssistedFactory get() {
    return provideFactory(recommendFactoryProvider);
  }

  public static SquareRecommendViewModel_AssistedFactory provideFactory(
      Provider<DynamicRepositoryProvider> recommendFactoryProvider) {
    return new SquareRecommendViewModel_AssistedFactory(recommendFactoryProvider);
  }
}
