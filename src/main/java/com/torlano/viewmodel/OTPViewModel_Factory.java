/*
 * Creates OTPViewModel objects, each one wired to the ApiRepository supplied by the provider
 * stored at construction.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import provider.Provider2;

public final class OTPViewModel_Factory implements Provider2 {
  private final Provider2 otpRepositoryProvider;

  public OTPViewModel_Factory(Provider2 otpRepositoryProvider) {
    this.otpRepositoryProvider = otpRepositoryProvider;
  }

  @Override
  public OTPViewModel get() {
    // The provider's value is cast to ApiRepository, so a value of another type throws
    // ClassCastException here. Each get() constructs a separate view model.
    return newInstance((ApiRepository) otpRepositoryProvider.get());
  }

  public static OTPViewModel_Factory create(Provider2 otpRepositoryProvider) {
    return new OTPViewModel_Factory(otpRepositoryProvider);
  }

  public static OTPViewModel newInstance(ApiRepository otpRepository) {
    return new OTPViewModel(otpRepository);
  }
}
