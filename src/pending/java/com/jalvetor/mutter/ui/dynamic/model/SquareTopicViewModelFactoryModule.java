package com.jalvetor.mutter.ui.dynamic.model;

import com.jalvetor.mutter.dynamic.publish.presenter.DynamicRepositoryProvider;

import javax.inject.Provider;

/**
 * Wraps the provider in a new assisted factory on each call.
 */
public final class SquareTopicViewModelFactoryModule implements Provider {
  public static SquareTopicViewModel_AssistedFactory provideFactory(
      Provider<DynamicRepositoryProvider> topicFactoryProvider) {
    return new SquareTopicViewModel_AssistedFactory(topicFactoryProvider);
  }
}
