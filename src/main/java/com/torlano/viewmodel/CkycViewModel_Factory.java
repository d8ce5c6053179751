/*
 * Builds CkycViewModel objects. Each get call fetches a repository from the stored provider and
 * passes it to newInstance, so every call makes a new view model.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import provider.Provider2;

public final class CkycViewModel_Factory implements Provider2 {
  private final Provider2 repositoryProvider;

  public CkycViewModel_Factory(Provider2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CkycViewModel get() {
    // A non-ApiRepository provider value throws ClassCastException here, and null passes through.
    return newInstance((ApiRepository) repositoryProvider.get());
  }

  public static CkycViewModel_Factory create(Provider2 repositoryProvider) {
    return new CkycViewModel_Factory(repositoryProvider);
  }

  public static CkycViewModel newInstance(ApiRepository repository) {
    return new CkycViewModel(repository);
  }
}
