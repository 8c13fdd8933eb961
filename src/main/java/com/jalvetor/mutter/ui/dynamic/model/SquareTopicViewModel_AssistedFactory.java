/*
 * Creates SquareTopicViewModel instances for androidx Hilt's ViewModel support, pairing an
 * injected repository with the SavedStateHandle supplied at creation time.
 */
package com.jalvetor.mutter.ui.dynamic.model;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.jalvetor.mutter.dynamic.publish.presenter.DynamicRepositoryProvider;

import javax.inject.Provider;

public final class SquareTopicViewModel_AssistedFactory implements ViewModelAssistedFactory<SquareTopicViewModel> {
  private final Provider<DynamicRepositoryProvider> topicFactoryProvider;

  SquareTopicViewModel_AssistedFactory(Provider<DynamicRepositoryProvider> topicFactoryProvider) {
    this.topicFactoryProvider = topicFactoryProvider;
  }

  @Override
  @NonNull
  public SquareTopicViewModel create(SavedStateHandle handle) {
    // get is called on the provider for each ViewModel created, so every instance receives
    // whatever the provider returns at that moment.
    return new SquareTopicViewModel(topicFactoryProvider.get(), handle);
  }
}
