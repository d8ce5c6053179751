/*
 * Creates a fresh RepaymentSummaryViewModel on every get(), casting the stored Provider2's value
 * to ApiRepository; create() wraps a provider, and newInstance() builds directly from an existing
 * repository.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import inject.Provider2;

public final class RepaymentSummaryViewModel_Factory implements Provider2 {
  private final Provider2 repositoryProvider;

  public RepaymentSummaryViewModel_Factory(Provider2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RepaymentSummaryViewModel get() {
    // A value that is not an ApiRepository fails here with ClassCastException; null reaches the
    // constructor unchanged.
    return newInstance((ApiRepository) repositoryProvider.get());
  }

  public static RepaymentSummaryViewModel_Factory create(
      Provider2 repositoryProvider) {
    return new RepaymentSummaryViewModel_Factory(repositoryProvider);
  }

  public static RepaymentSummaryViewModel newInstance(ApiRepository repository) {
    return new RepaymentSummaryViewModel(repository);
  }
}
