/*
 * Creates a fresh PermissionViewModel on every get(), fetching the repository from the stored
 * Provider2 each time; create() wraps a provider, and newInstance() takes a repository directly.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import inject.Provider2;

public final class PermissionViewModel_Factory implements Provider2 {
  private final Provider2 repositoryProvider;

  public PermissionViewModel_Factory(Provider2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PermissionViewModel get() {
    // A provider value that is not an ApiRepository throws ClassCastException here.
    return newInstance((ApiRepository) repositoryProvider.get());
  }

  public static PermissionViewModel_Factory create(Provider2 repositoryProvider) {
    return new PermissionViewModel_Factory(repositoryProvider);
  }

  public static PermissionViewModel newInstance(ApiRepository repository) {
    return new PermissionViewModel(repository);
  }
}
