/*
 * Builds a new SelfieViewModel on each get() from whatever the stored Provider2 returns, cast to
 * ApiRepository; newInstance() constructs one directly when the repository is already available.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import inject.Provider2;

public final class SelfieViewModel_Factory implements Provider2 {
  private final Provider2 otpRepositoryProvider;

  public SelfieViewModel_Factory(Provider2 otpRepositoryProvider) {
    this.otpRepositoryProvider = otpRepositoryProvider;
  }

  @Override
  public SelfieViewModel get() {
    // Throws ClassCastException when the provider's value is not an ApiRepository.
    return newInstance((ApiRepository) otpRepositoryProvider.get());
  }

  public static SelfieViewModel_Factory create(Provider2 otpRepositoryProvider) {
    return new SelfieViewModel_Factory(otpRepositoryProvider);
  }

  public static SelfieViewModel newInstance(ApiRepository otpRepository) {
    return new SelfieViewModel(otpRepository);
  }
}
