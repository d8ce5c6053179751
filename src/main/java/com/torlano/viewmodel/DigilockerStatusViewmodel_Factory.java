/*
 * Produces a new DigilockerStatusViewmodel per get() call, each built from the ApiRepository the
 * wrapped provider returns at that moment.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import inject.Provider2;

public final class DigilockerStatusViewmodel_Factory implements Provider2 {
  private final Provider2 repositoryProvider;

  public DigilockerStatusViewmodel_Factory(Provider2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DigilockerStatusViewmodel get() {
    // A provider result that is not an ApiRepository makes this cast throw ClassCastException.
    return newInstance((ApiRepository) repositoryProvider.get());
  }

  public static DigilockerStatusViewmodel_Factory create(
      Provider2 repositoryProvider) {
    return new DigilockerStatusViewmodel_Factory(repositoryProvider);
  }

  public static DigilockerStatusViewmodel newInstance(ApiRepository repository) {
    return new DigilockerStatusViewmodel(repository);
  }
}
