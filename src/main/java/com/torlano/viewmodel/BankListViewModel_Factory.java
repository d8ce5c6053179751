/*
 * Builds BankListViewModel objects. Each get call casts the stored provider's value to
 * ApiRepository and passes it to newInstance, creating a new view model every time.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import provider.Provider2;

public final class BankListViewModel_Factory implements Provider2 {
  private final Provider2 otpRepositoryProvider;

  public BankListViewModel_Factory(Provider2 otpRepositoryProvider) {
    this.otpRepositoryProvider = otpRepositoryProvider;
  }

  @Override
  public BankListViewModel get() {
    // The cast throws ClassCastException for a non-ApiRepository value, while null is forwarded
    // unchanged.
    return newInstance((ApiRepository) otpRepositoryProvider.get());
  }

  public static BankListViewModel_Factory create(Provider2 otpRepositoryProvider) {
    return new BankListViewModel_Factory(otpRepositoryProvider);
  }

  public static BankListViewModel newInstance(ApiRepository otpRepository) {
    return new BankListViewModel(otpRepository);
  }
}
