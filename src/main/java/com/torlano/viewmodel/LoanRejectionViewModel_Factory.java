/*
 * Creates a new LoanRejectionViewModel on each get() call, passing it the ApiRepository the
 * wrapped provider returns at that moment.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import inject.Provider2;

public final class LoanRejectionViewModel_Factory implements Provider2 {
  private final Provider2 repositoryProvider;

  public LoanRejectionViewModel_Factory(Provider2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoanRejectionViewModel get() {
    // The provider is queried every time; a result that is not an ApiRepository throws
    // ClassCastException here.
    return newInstance((ApiRepository) repositoryProvider.get());
  }

  public static LoanRejectionViewModel_Factory create(
      Provider2 repositoryProvider) {
    return new LoanRejectionViewModel_Factory(repositoryProvider);
  }

  public static LoanRejectionViewModel newInstance(ApiRepository repository) {
    return new LoanRejectionViewModel(repository);
  }
}
