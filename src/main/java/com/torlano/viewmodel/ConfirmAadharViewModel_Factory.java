/*
 * Builds ConfirmAadharViewModel objects. Each get call asks the stored provider for a repository,
 * casts it and passes it to newInstance, so every call returns a new view model.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import provider.Provider2;

public final class ConfirmAadharViewModel_Factory implements Provider2 {
  private final Provider2 otpRepositoryProvider;

  public ConfirmAadharViewModel_Factory(Provider2 otpRepositoryProvider) {
    this.otpRepositoryProvider = otpRepositoryProvider;
  }

  @Override
  public ConfirmAadharViewModel get() {
    // The cast throws ClassCastException if the provider yields anything but an ApiRepository, and
    // a null reaches the constructor unchanged.
    return newInstance((ApiRepository) otpRepositoryProvider.get());
  }

  public static ConfirmAadharViewModel_Factory create(
      Provider2 otpRepositoryProvider) {
    return new ConfirmAadharViewModel_Factory(otpRepositoryProvider);
  }

  public static ConfirmAadharViewModel newInstance(ApiRepository otpRepository) {
    return new ConfirmAadharViewModel(otpRepository);
  }
}
