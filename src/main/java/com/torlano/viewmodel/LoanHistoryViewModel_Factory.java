/*
 * Builds a new LoanHistoryViewModel on every get(), using the ApiRepository fetched from the
 * wrapped provider for that call.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import inject.Provider2;

public final class LoanHistoryViewModel_Factory implements Provider2 {
  private final Provider2 repositoryProvider;

  public LoanHistoryViewModel_Factory(Provider2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoanHistoryViewModel get() {
    // A non-ApiRepository result from the provider makes this cast throw ClassCastException.
    return newInstance((ApiRepository) repositoryProvider.get());
  }

  public static LoanHistoryViewModel_Factory create(
      Provider2 repositoryProvider) {
    return new LoanHistoryViewModel_Factory(repositoryProvider);
  }

  public static LoanHistoryViewModel newInstance(ApiRepository repository) {
    return new LoanHistoryViewModel(repository);
  }
}
