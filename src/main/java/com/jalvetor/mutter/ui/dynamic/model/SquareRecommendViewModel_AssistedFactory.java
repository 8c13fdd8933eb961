/*
 * Creates SquareRecommendViewModel instances for androidx Hilt's ViewModel support, pairing an
 * injected repository with the SavedStateHandle supplied at creation time.
 */
package com.jalvetor.mutter.ui.dynamic.model;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.jalvetor.mutter.dynamic.publish.presenter.DynamicRepositoryProvider;

import javax.inject.Provider;

public final class SquareRecommendViewModel_AssistedFactory implements ViewModelAssistedFactory<SquareRecommendViewModel> {
  private final Provider<DynamicRepositoryProvider> recommendFactoryProvider;

  SquareRecommendViewModel_AssistedFactory(Provider<DynamicRepositoryProvider> recommendFactoryProvider) {
    this.recommendFactoryProvider = recommendFactoryProvider;
  }

  @Override
  @NonNull
  public SquareRecommendViewModel create(SavedStateHandle handle) {
    // get is called on the provider for each ViewModel created, so every instance receives
    // whatever the provider returns at that moment.
    return new SquareRecommendViewModel(recommendFactoryProvider.get(), handle);
  }
}
