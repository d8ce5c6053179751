/*
 * Builds AadharInitiateViewModel objects. Each get call asks the stored provider for a repository,
 * casts it and passes it to newInstance, so every call yields a new view model.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import provider.Provider2;

public final class AadharInitiateViewModel_Factory implements Provider2 {
  private final Provider2 otpRepositoryProvider;

  public AadharInitiateViewModel_Factory(Provider2 otpRepositoryProvider) {
    this.otpRepositoryProvider = otpRepositoryProvider;
  }

  @Override
  public AadharInitiateViewModel get() {
    // The cast throws ClassCastException if the provider returns anything other than an
    // ApiRepository, while a null passes through to the constructor.
    return newInstance((ApiRepository) otpRepositoryProvider.get());
  }

  public static AadharInitiateViewModel_Factory create(
      Provider2 otpRepositoryProvider) {
    return new AadharInitiateViewModel_Factory(otpRepositoryProvider);
  }

  public static AadharInitiateViewModel newInstance(ApiRepository otpRepository) {
    return new AadharInitiateViewModel(otpRepository);
  }
}
