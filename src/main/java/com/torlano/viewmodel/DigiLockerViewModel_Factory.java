/*
 * Creates a fresh DigiLockerViewModel on each get(), passing it the ApiRepository obtained from
 * the wrapped provider at that moment.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import inject.Provider2;

public final class DigiLockerViewModel_Factory implements Provider2 {
  private final Provider2 otpRepositoryProvider;

  public DigiLockerViewModel_Factory(Provider2 otpRepositoryProvider) {
    this.otpRepositoryProvider = otpRepositoryProvider;
  }

  @Override
  public DigiLockerViewModel get() {
    // The provider is queried every call, and a non-ApiRepository result fails with
    // ClassCastException.
    return newInstance((ApiRepository) otpRepositoryProvider.get());
  }

  public static DigiLockerViewModel_Factory create(Provider2 otpRepositoryProvider) {
    return new DigiLockerViewModel_Factory(otpRepositoryProvider);
  }

  public static DigiLockerViewModel newInstance(ApiRepository repository) {
    return new DigiLockerViewModel(repository);
  }
}
