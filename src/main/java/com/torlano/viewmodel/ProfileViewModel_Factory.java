/*
 * Returns a new ProfileViewModel from each get(), reading the repository from the stored Provider2
 * every time; the static create() and newInstance() build the factory or the view model without
 * that indirection.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import inject.Provider2;

public final class ProfileViewModel_Factory implements Provider2 {
  private final Provider2 repositoryProvider;

  public ProfileViewModel_Factory(Provider2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    return newInstance((ApiRepository) repositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider2 repositoryProvider) {
    return new ProfileViewModel_Factory(repositoryProvider);
  }

  public static ProfileViewModel newInstance(ApiRepository repository) {
    return new ProfileViewModel(repository);
  }
}
