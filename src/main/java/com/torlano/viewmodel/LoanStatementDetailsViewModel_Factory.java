/*
 * Produces a new LoanStatementDetailsViewModel per get() call, each built from the ApiRepository
 * the wrapped provider supplies at that time.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import inject.Provider2;

public final class LoanStatementDetailsViewModel_Factory implements Provider2 {
  private final Provider2 repositoryProvider;

  public LoanStatementDetailsViewModel_Factory(Provider2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoanStatementDetailsViewModel get() {
    // Each call fetches from the provider again; a result that is not an ApiRepository makes this
    // cast throw ClassCastException.
    return newInstance((ApiRepository) repositoryProvider.get());
  }

  public static LoanStatementDetailsViewModel_Factory create(
      Provider2 repositoryProvider) {
    return new LoanStatementDetailsViewModel_Factory(repositoryProvider);
  }

  public static LoanStatementDetailsViewModel newInstance(ApiRepository repository) {
    return new LoanStatementDetailsViewModel(repository);
  }
}
