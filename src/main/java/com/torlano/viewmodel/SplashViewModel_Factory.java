/*
 * Returns a new SplashViewModel from every get(), reading the repository from the stored Provider2
 * each time; the static create() and newInstance() build the factory or the view model directly.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import inject.Provider2;

public final class SplashViewModel_Factory implements Provider2 {
  private final Provider2 repositoryProvider;

  public SplashViewModel_Factory(Provider2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SplashViewModel get() {
    return newInstance((ApiRepository) repositoryProvider.get());
  }

  public static SplashViewModel_Factory create(Provider2 repositoryProvider) {
    return new SplashViewModel_Factory(repositoryProvider);
  }

  public static SplashViewModel newInstance(ApiRepository repository) {
    return new SplashViewModel(repository);
  }
}
