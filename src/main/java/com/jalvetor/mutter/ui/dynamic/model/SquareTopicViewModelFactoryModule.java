/*
 * A Provider that builds a new SquareTopicViewModel_AssistedFactory around the given repository
 * provider on every get call, without caching. The static provideFactory does the same
 * construction for callers that have no module instance.
 */
package com.jalvetor.mutter.ui.dynamic.model;

import com.jalvetor.mutter.dynamic.publish.presenter.DynamicRepositoryProvider;

import javax.inject.Provider;

public final class SquareTopicViewModelFactoryModule implements Provider<SquareTopicViewModel_AssistedFactory> {
  private final Provider<DynamicRepositoryProvider> topicFactoryProvider;

  public SquareTopicViewModelFactoryModule(Provider<DynamicRepositoryProvider> topicFactoryProvider) {
    this.topicFactoryProvider = topicFactoryProvider;
  }

  @Override
  public SquareTopicViewModel_AssistedFactory get() {
    return provideFactory(topicFactoryProvider);
  }

  public static SquareTopicViewModel_AssistedFactory provideFactory(
      Provider<DynamicRepositoryProvider> topicFactoryProvider) {
    return new SquareTopicViewModel_AssistedFactory(topicFactoryProvider);
  }
}
