/*
 * Builds DashboardViewModel instances, fetching an ApiRepository from the wrapped provider on each
 * get() call, so every call yields a new view model.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import inject.Provider2;

public final class DashboardViewModel_Factory implements Provider2 {
  private final Provider2 otpRepositoryProvider;

  public DashboardViewModel_Factory(Provider2 otpRepositoryProvider) {
    this.otpRepositoryProvider = otpRepositoryProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Casts the provider's result; anything other than an ApiRepository throws ClassCastException
    // here.
    return newInstance((ApiRepository) otpRepositoryProvider.get());
  }

  public static DashboardViewModel_Factory create(Provider2 otpRepositoryProvider) {
    return new DashboardViewModel_Factory(otpRepositoryProvider);
  }

  public static DashboardViewModel newInstance(ApiRepository repository) {
    return new DashboardViewModel(repository);
  }
}
