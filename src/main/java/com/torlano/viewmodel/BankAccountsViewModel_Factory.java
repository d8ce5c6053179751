/*
 * Builds BankAccountsViewModel objects. Each get call fetches a repository from the stored
 * provider and passes it to newInstance, so repeated calls give separate view models.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import provider.Provider2;

public final class BankAccountsViewModel_Factory implements Provider2 {
  private final Provider2 repositoryProvider;

  public BankAccountsViewModel_Factory(Provider2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BankAccountsViewModel get() {
    // A provider value that is not an ApiRepository throws ClassCastException here, and null
    // passes straight to the constructor.
    return newInstance((ApiRepository) repositoryProvider.get());
  }

  public static BankAccountsViewModel_Factory create(Provider2 repositoryProvider) {
    return new BankAccountsViewModel_Factory(repositoryProvider);
  }

  public static BankAccountsViewModel newInstance(ApiRepository repository) {
    return new BankAccountsViewModel(repository);
  }
}
