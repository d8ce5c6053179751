/*
 * Produces a new VideoKYCStatusViewmodel on every get() by casting the stored Provider2's value to
 * ApiRepository; newInstance() builds one directly from an existing repository.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import inject.Provider2;

public final class VideoKYCStatusViewmodel_Factory implements Provider2 {
  private final Provider2 repositoryProvider;

  public VideoKYCStatusViewmodel_Factory(Provider2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VideoKYCStatusViewmodel get() {
    // The provider is asked again on each call; a value that is not an ApiRepository throws
    // ClassCastException.
    return newInstance((ApiRepository) repositoryProvider.get());
  }

  public static VideoKYCStatusViewmodel_Factory create(
      Provider2 repositoryProvider) {
    return new VideoKYCStatusViewmodel_Factory(repositoryProvider);
  }

  public static VideoKYCStatusViewmodel newInstance(ApiRepository repository) {
    return new VideoKYCStatusViewmodel(repository);
  }
}
