/*
 * Builds GenericDetailViewModel instances for Dagger. Each get call pulls a SavedStateHandle and a
 * TrackingRepository from the two providers and passes them to newInstance, which calls the
 * constructor directly. The constructor is private, so the factory can only be built through
 * create.
 */
package com.renratix.app.ui.screens.detail;

import androidx.lifecycle.SavedStateHandle;

import com.renratix.app.data.repository.TrackingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GenericDetailViewModel_Factory implements Factory<GenericDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<TrackingRepository> repoProvider;

  private GenericDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TrackingRepository> repoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public GenericDetailViewModel get() {
    // The providers are asked again on every call, so each get returns a new view model built from
    // whatever those providers return at that moment.
    return newInstance(savedStateHandleProvider.get(), repoProvider.get());
  }

  public static GenericDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TrackingRepository> repoProvider) {
    return new GenericDetailViewModel_Factory(savedStateHandleProvider, repoProvider);
  }

  /**
   * This method is static so callers that already hold both dependencies can build the view model
   * without a factory instance.
   */
  public static GenericDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      TrackingRepository repo) {
    return new GenericDetailViewModel(savedStateHandle, repo);
  }
}
