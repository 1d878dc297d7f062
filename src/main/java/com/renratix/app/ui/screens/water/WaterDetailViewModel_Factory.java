/*
 * Builds a WaterDetailViewModel from three providers: a tracking repository, a preferences
 * repository and an ActivityDao. create stores the providers, and get resolves each one and hands
 * the results to newInstance. newInstance calls the view-model constructor directly, so a caller
 * that already holds the three dependencies can bypass the providers.
 */
package com.renratix.app.ui.screens.water;

import com.renratix.app.data.local.UserPreferencesRepository;
import com.renratix.app.data.local.dao.ActivityDao;
import com.renratix.app.data.repository.TrackingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WaterDetailViewModel_Factory implements Factory<WaterDetailViewModel> {
  /**
   * All three provider fields are final and are set only by the private constructor, which create
   * reaches.
   */
  private final Provider<TrackingRepository> trackingRepoProvider;

  private final Provider<UserPreferencesRepository> prefsRepoProvider;

  private final Provider<ActivityDao> activityDaoProvider;

  private WaterDetailViewModel_Factory(Provider<TrackingRepository> trackingRepoProvider,
      Provider<UserPreferencesRepository> prefsRepoProvider,
      Provider<ActivityDao> activityDaoProvider) {
    this.trackingRepoProvider = trackingRepoProvider;
    this.prefsRepoProvider = prefsRepoProvider;
    this.activityDaoProvider = activityDaoProvider;
  }

  @Override
  public WaterDetailViewModel get() {
    // Each call resolves all three providers again and builds a new view model. The order
    // tracking, prefs, DAO matches the constructor's parameter order.
    return newInstance(trackingRepoProvider.get(), prefsRepoProvider.get(), activityDaoProvider.get());
  }

  /**
   * The constructor is private, so this static method is the only way to obtain the factory.
   */
  public static WaterDetailViewModel_Factory create(
      Provider<TrackingRepository> trackingRepoProvider,
      Provider<UserPreferencesRepository> prefsRepoProvider,
      Provider<ActivityDao> activityDaoProvider) {
    return new WaterDetailViewModel_Factory(trackingRepoProvider, prefsRepoProvider, activityDaoProvider);
  }

  /**
   * The arguments pass straight through in the order trackingRepo, prefsRepo, activityDao.
   */
  public static WaterDetailViewModel newInstance(TrackingRepository trackingRepo,
      UserPreferencesRepository prefsRepo, ActivityDao activityDao) {
    return new WaterDetailViewModel(trackingRepo, prefsRepo, activityDao);
  }
}
