/*
 * Produces a new RepaymentDashboardViewModel on each get(), pulling a value from the stored
 * Provider2 and casting it to ApiRepository; newInstance() builds the view model straight from a
 * repository.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import inject.Provider2;

public final class RepaymentDashboardViewModel_Factory implements Provider2 {
  private final Provider2 repositoryProvider;

  public RepaymentDashboardViewModel_Factory(Provider2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RepaymentDashboardViewModel get() {
    // The provider is queried on every call, so repeated get() calls never share a view model but
    // may share whatever repository the provider returns.
    return newInstance((ApiRepository) repositoryProvider.get());
  }

  public static RepaymentDashboardViewModel_Factory create(
      Provider2 repositoryProvider) {
    return new RepaymentDashboardViewModel_Factory(repositoryProvider);
  }

  public static RepaymentDashboardViewModel newInstance(ApiRepository repository) {
    return new RepaymentDashboardViewModel(repository);
  }
}
