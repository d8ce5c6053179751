/*
 * Builds AadharOTPViewModel objects. Each get call pulls a repository from the stored provider and
 * hands it to newInstance, so repeated calls return distinct view models.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import provider.Provider2;

public final class AadharOTPViewModel_Factory implements Provider2 {
  private final Provider2 otpRepositoryProvider;

  public AadharOTPViewModel_Factory(Provider2 otpRepositoryProvider) {
    this.otpRepositoryProvider = otpRepositoryProvider;
  }

  @Override
  public AadharOTPViewModel get() {
    // A provider value that is not an ApiRepository fails here with ClassCastException, and null
    // is passed on unchanged.
    return newInstance((ApiRepository) otpRepositoryProvider.get());
  }

  public static AadharOTPViewModel_Factory create(Provider2 otpRepositoryProvider) {
    return new AadharOTPViewModel_Factory(otpRepositoryProvider);
  }

  public static AadharOTPViewModel newInstance(ApiRepository otpRepository) {
    return new AadharOTPViewModel(otpRepository);
  }
}
