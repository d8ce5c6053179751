/*
 * Creates a new FinalDisbursalViewModel on each get(), handing it the ApiRepository returned by
 * the wrapped provider at that call.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import inject.Provider2;

public final class FinalDisbursalViewModel_Factory implements Provider2 {
  private final Provider2 repositoryProvider;

  public FinalDisbursalViewModel_Factory(Provider2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FinalDisbursalViewModel get() {
    // A provider result that is not an ApiRepository makes this cast throw ClassCastException.
    return newInstance((ApiRepository) repositoryProvider.get());
  }

  public static FinalDisbursalViewModel_Factory create(
      Provider2 repositoryProvider) {
    return new FinalDisbursalViewModel_Factory(repositoryProvider);
  }

  public static FinalDisbursalViewModel newInstance(ApiRepository repository) {
    return new FinalDisbursalViewModel(repository);
  }
}
