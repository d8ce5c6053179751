/*
 * Builds a WelcomeViewModel from an ApiRepository. get asks otpRepositoryProvider for a repository
 * on each call and passes it to newInstance. create wraps a provider, and newInstance lets callers
 * build the view model from a repository they already hold.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import app.provider.Provider2;

public final class WelcomeViewModel_Factory implements Provider2<WelcomeViewModel> {
  private final Provider2<ApiRepository> otpRepositoryProvider;

  public WelcomeViewModel_Factory(Provider2<ApiRepository> otpRepositoryProvider) {
    this.otpRepositoryProvider = otpRepositoryProvider;
  }

  @Override
  public WelcomeViewModel get() {
    return newInstance(otpRepositoryProvider.get());
  }

  public static WelcomeViewModel_Factory create(
      Provider2<ApiRepository> otpRepositoryProvider) {
    return new WelcomeViewModel_Factory(otpRepositoryProvider);
  }

  public static WelcomeViewModel newInstance(ApiRepository otpRepository) {
    return new WelcomeViewModel(otpRepository);
  }
}
