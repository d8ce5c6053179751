/*
 * Builds AccountDisburalViewModel objects. Each get call reads a repository from the stored
 * provider, casts it and passes it to newInstance, so every call returns a new view model.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import provider.Provider2;

public final class AccountDisburalViewModel_Factory implements Provider2 {
  private final Provider2 repositoryProvider;

  public AccountDisburalViewModel_Factory(Provider2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AccountDisburalViewModel get() {
    // The cast throws ClassCastException for any provider value other than an ApiRepository, and a
    // null reaches the constructor unchanged.
    return newInstance((ApiRepository) repositoryProvider.get());
  }

  public static AccountDisburalViewModel_Factory create(
      Provider2 repositoryProvider) {
    return new AccountDisburalViewModel_Factory(repositoryProvider);
  }

  public static AccountDisburalViewModel newInstance(ApiRepository repository) {
    return new AccountDisburalViewModel(repository);
  }
}
