/*
 * Creates SquareViewModel instances for androidx Hilt's ViewModel support, pairing an injected
 * repository with the SavedStateHandle supplied at creation time.
 */
package com.jalvetor.mutter.ui.dynamic.model;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.jalvetor.mutter.dynamic.publish.presenter.DynamicRepositoryProvider;

import javax.inject.Provider;

public final class SquareViewModel_AssistedFactory implements ViewModelAssistedFactory<SquareViewModel> {
  private final Provider<DynamicRepositoryProvider> squareFactoryProvider;

  SquareViewModel_AssistedFactory(Provider<DynamicRepositoryProvider> squareFactoryProvider) {
    this.squareFactoryProvider = squareFactoryProvider;
  }

  @Override
  @NonNull
  public SquareViewModel create(SavedStateHandle handle) {
    // get is called on the provider for each ViewModel created, so every instance receives
    // whatever the provider returns at that moment.
    return new SquareViewModel(squareFactoryProvider.get(), handle);
  }
}
