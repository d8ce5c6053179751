/*
 * Builds a VkycStatusViewModel from an ApiRepository. get asks the provider for a repository on
 * each call and passes it to newInstance. create wraps a provider, and newInstance lets callers
 * build the view model from a repository they already hold.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import app.provider.Provider2;

public final class VkycStatusViewModel_Factory implements Provider2<VkycStatusViewModel> {
  private final Provider2<ApiRepository> repositoryProvider;

  public VkycStatusViewModel_Factory(Provider2<ApiRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VkycStatusViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static VkycStatusViewModel_Factory create(
      Provider2<ApiRepository> repositoryProvider) {
    return new VkycStatusViewModel_Factory(repositoryProvider);
  }

  public static VkycStatusViewModel newInstance(ApiRepository repository) {
    return new VkycStatusViewModel(repository);
  }
}
