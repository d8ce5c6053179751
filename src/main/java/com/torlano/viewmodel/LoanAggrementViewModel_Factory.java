/*
 * Produces a new LoanAggrementViewModel per get() call, built from the ApiRepository the wrapped
 * provider returns at that time.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import inject.Provider2;

public final class LoanAggrementViewModel_Factory implements Provider2 {
  private final Provider2 otpRepositoryProvider;

  public LoanAggrementViewModel_Factory(Provider2 otpRepositoryProvider) {
    this.otpRepositoryProvider = otpRepositoryProvider;
  }

  @Override
  public LoanAggrementViewModel get() {
    // The provider is asked every call, and a result that is not an ApiRepository throws
    // ClassCastException.
    return newInstance((ApiRepository) otpRepositoryProvider.get());
  }

  public static LoanAggrementViewModel_Factory create(
      Provider2 otpRepositoryProvider) {
    return new LoanAggrementViewModel_Factory(otpRepositoryProvider);
  }

  public static LoanAggrementViewModel newInstance(ApiRepository repository) {
    return new LoanAggrementViewModel(repository);
  }
}
