/*
 * Builds a SettingsViewModel from an ActivityDao provider. create wraps the provider in a factory,
 * get pulls a DAO from it, and newInstance passes that DAO to the view-model constructor.
 */
package com.renratix.app.ui.screens.settings;

import com.renratix.app.data.local.dao.ActivityDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<ActivityDao> activityDaoProvider;

  private SettingsViewModel_Factory(Provider<ActivityDao> activityDaoProvider) {
    this.activityDaoProvider = activityDaoProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The provider is read again on every call, so each get constructs a fresh view model rather
    // than reusing an earlier one.
    return newInstance(activityDaoProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<ActivityDao> activityDaoProvider) {
    return new SettingsViewModel_Factory(activityDaoProvider);
  }

  public static SettingsViewModel newInstance(ActivityDao activityDao) {
    return new SettingsViewModel(activityDao);
  }
}
