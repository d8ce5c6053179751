/*
 * Creates PaymentSuccessViewModel objects, each one wired to the ApiRepository supplied by the
 * provider stored at construction.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import provider.Provider2;

public final class PaymentSuccessViewModel_Factory implements Provider2 {
  private final Provider2 repositoryProvider;

  public PaymentSuccessViewModel_Factory(Provider2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PaymentSuccessViewModel get() {
    // The provider's value is cast to ApiRepository, so a value of another type throws
    // ClassCastException here. Each get() constructs a separate view model.
    return newInstance((ApiRepository) repositoryProvider.get());
  }

  public static PaymentSuccessViewModel_Factory create(Provider2 repositoryProvider) {
    return new PaymentSuccessViewModel_Factory(repositoryProvider);
  }

  public static PaymentSuccessViewModel newInstance(ApiRepository repository) {
    return new PaymentSuccessViewModel(repository);
  }
}
