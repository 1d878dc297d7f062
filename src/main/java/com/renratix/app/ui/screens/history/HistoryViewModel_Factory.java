/*
 * Builds HistoryViewModel instances for Dagger. Each get call takes a TrackingRepository and an
 * ActivityDao from the providers and passes both to newInstance, which calls the constructor. The
 * private constructor means the factory can only be built through create, which simply stores the
 * two providers.
 */
package com.renratix.app.ui.screens.history;

import com.renratix.app.data.local.dao.ActivityDao;
import com.renratix.app.data.repository.TrackingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private final Provider<TrackingRepository> repositoryProvider;

  private final Provider<ActivityDao> activityDaoProvider;

  private HistoryViewModel_Factory(Provider<TrackingRepository> repositoryProvider,
      Provider<ActivityDao> activityDaoProvider) {
    this.repositoryProvider = repositoryProvider;
    this.activityDaoProvider = activityDaoProvider;
  }

  @Override
  public HistoryViewModel get() {
    // The dependencies are fetched on every call, never cached here, so their scope depends on how
    // the providers are bound.
    return newInstance(repositoryProvider.get(), activityDaoProvider.get());
  }

  public static HistoryViewModel_Factory create(Provider<TrackingRepository> repositoryProvider,
      Provider<ActivityDao> activityDaoProvider) {
    return new HistoryViewModel_Factory(repositoryProvider, activityDaoProvider);
  }

  public static HistoryViewModel newInstance(TrackingRepository repository,
      ActivityDao activityDao) {
    return new HistoryViewModel(repository, activityDao);
  }
}
