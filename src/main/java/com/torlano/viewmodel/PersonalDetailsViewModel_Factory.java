/*
 * Builds a new PersonalDetailsViewModel on each get() by asking the stored Provider2 for a value
 * and casting it to ApiRepository; newInstance() skips the provider when a repository is already
 * at hand.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import inject.Provider2;

public final class PersonalDetailsViewModel_Factory implements Provider2 {
  private final Provider2 otpRepositoryProvider;

  public PersonalDetailsViewModel_Factory(Provider2 otpRepositoryProvider) {
    this.otpRepositoryProvider = otpRepositoryProvider;
  }

  @Override
  public PersonalDetailsViewModel get() {
    // A non-ApiRepository value fails the cast with ClassCastException, while null passes straight
    // to the constructor.
    return newInstance((ApiRepository) otpRepositoryProvider.get());
  }

  public static PersonalDetailsViewModel_Factory create(
      Provider2 otpRepositoryProvider) {
    return new PersonalDetailsViewModel_Factory(otpRepositoryProvider);
  }

  public static PersonalDetailsViewModel newInstance(ApiRepository otpRepository) {
    return new PersonalDetailsViewModel(otpRepository);
  }
}
