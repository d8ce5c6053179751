/*
 * Creates LoanStepViewModel objects, each one wired to an ApiRepository taken from the provider
 * given to the constructor or to create().
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import provider.Provider2;

public final class LoanStepViewModel_Factory implements Provider2 {
  private final Provider2 repositoryProvider;

  public LoanStepViewModel_Factory(Provider2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoanStepViewModel get() {
    // If the provider yields some other type, this cast throws ClassCastException. Each call
    // builds a new view model.
    return newInstance((ApiRepository) repositoryProvider.get());
  }

  public static LoanStepViewModel_Factory create(Provider2 repositoryProvider) {
    return new LoanStepViewModel_Factory(repositoryProvider);
  }

  public static LoanStepViewModel newInstance(ApiRepository repository) {
    return new LoanStepViewModel(repository);
  }
}
