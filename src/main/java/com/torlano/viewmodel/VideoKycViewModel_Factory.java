/*
 * Builds a VideoKycViewModel from an ApiRepository. get asks the provider for a repository on each
 * call and passes it to newInstance. create wraps a provider, and newInstance lets callers build
 * the view model from a repository they already hold.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import app.provider.Provider2;

public final class VideoKycViewModel_Factory implements Provider2<VideoKycViewModel> {
  private final Provider2<ApiRepository> repositoryProvider;

  public VideoKycViewModel_Factory(Provider2<ApiRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VideoKycViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static VideoKycViewModel_Factory create(Provider2<ApiRepository> repositoryProvider) {
    return new VideoKycViewModel_Factory(repositoryProvider);
  }

  public static VideoKycViewModel newInstance(ApiRepository repository) {
    return new VideoKycViewModel(repository);
  }
}
