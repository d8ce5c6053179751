/*
 * Creates PanVerificationViewModel objects, each one wired to the ApiRepository supplied by the
 * provider stored at construction.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import provider.Provider2;

public final class PanVerificationViewModel_Factory implements Provider2 {
  private final Provider2 otpRepositoryProvider;

  public PanVerificationViewModel_Factory(Provider2 otpRepositoryProvider) {
    this.otpRepositoryProvider = otpRepositoryProvider;
  }

  @Override
  public PanVerificationViewModel get() {
    // The provider's value is cast to ApiRepository, so a value of another type throws
    // ClassCastException here. Each get() constructs a separate view model.
    return newInstance((ApiRepository) otpRepositoryProvider.get());
  }

  public static PanVerificationViewModel_Factory create(Provider2 otpRepositoryProvider) {
    return new PanVerificationViewModel_Factory(otpRepositoryProvider);
  }

  public static PanVerificationViewModel newInstance(ApiRepository otpRepository) {
    return new PanVerificationViewModel(otpRepository);
  }
}
