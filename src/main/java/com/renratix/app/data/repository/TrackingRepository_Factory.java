/*
 * Builds TrackingRepository instances from an activity DAO and a log DAO. create stores the two
 * providers, and get pulls one DAO from each and passes them to newInstance, which calls the
 * constructor in that order.
 */
package com.renratix.app.data.repository;

import com.renratix.app.data.local.dao.ActivityDao;
import com.renratix.app.data.local.dao.LogDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class TrackingRepository_Factory implements Factory<TrackingRepository> {
  private final Provider<ActivityDao> activityDaoProvider;

  private final Provider<LogDao> logDaoProvider;

  private TrackingRepository_Factory(Provider<ActivityDao> activityDaoProvider,
      Provider<LogDao> logDaoProvider) {
    this.activityDaoProvider = activityDaoProvider;
    this.logDaoProvider = logDaoProvider;
  }

  @Override
  public TrackingRepository get() {
    // Each get() calls both providers and constructs a new repository, so this factory itself
    // caches nothing.
    return newInstance(activityDaoProvider.get(), logDaoProvider.get());
  }

  public static TrackingRepository_Factory create(Provider<ActivityDao> activityDaoProvider,
      Provider<LogDao> logDaoProvider) {
    return new TrackingRepository_Factory(activityDaoProvider, logDaoProvider);
  }

  // Because this method is static, callers that already hold both DAOs can build a repository
  // without providers.
  public static TrackingRepository newInstance(ActivityDao activityDao, LogDao logDao) {
    return new TrackingRepository(activityDao, logDao);
  }
}
