/*
 * Creates a fresh TechnicalIssueViewModel on each get(), casting the stored Provider2's value to
 * ApiRepository; create() wraps a provider, and newInstance() skips the provider when a repository
 * is at hand.
 */
package com.torlano.viewmodel;

import app.network.ApiRepository;

import inject.Provider2;

public final class TechnicalIssueViewModel_Factory implements Provider2 {
  private final Provider2 repositoryProvider;

  public TechnicalIssueViewModel_Factory(Provider2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TechnicalIssueViewModel get() {
    // A non-ApiRepository value throws ClassCastException; null passes through to the constructor.
    return newInstance((ApiRepository) repositoryProvider.get());
  }

  public static TechnicalIssueViewModel_Factory create(Provider2 repositoryProvider) {
    return new TechnicalIssueViewModel_Factory(repositoryProvider);
  }

  public static TechnicalIssueViewModel newInstance(ApiRepository repository) {
    return new TechnicalIssueViewModel(repository);
  }
}
