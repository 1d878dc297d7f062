/*
 * Builds AddActivityViewModel instances for Dagger. Each get call takes an ActivityDao from the
 * stored provider and passes it to newInstance, which calls the constructor. The factory can only
 * be built through create.
 */
package com.renratix.app.ui.screens.home;

import com.renratix.app.data.local.dao.ActivityDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddActivityViewModel_Factory implements Factory<AddActivityViewModel> {
  private final Provider<ActivityDao> activityDaoProvider;

  private AddActivityViewModel_Factory(Provider<ActivityDao> activityDaoProvider) {
    this.activityDaoProvider = activityDaoProvider;
  }

  @Override
  public AddActivityViewModel get() {
    // The provider is asked on every call, so each get builds a new view model.
    return newInstance(activityDaoProvider.get());
  }

  public static AddActivityViewModel_Factory create(Provider<ActivityDao> activityDaoProvider) {
    return new AddActivityViewModel_Factory(activityDaoProvider);
  }

  public static AddActivityViewModel newInstance(ActivityDao activityDao) {
    return new AddActivityViewModel(activityDao);
  }
}
