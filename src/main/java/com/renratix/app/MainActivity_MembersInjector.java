/*
 * Sets the preferences repository on a MainActivity. create stores a provider, and each
 * injectMembers call asks it for a repository and hands it to the static injectPrefsRepo, which
 * assigns the activity's prefsRepo field directly.
 */
package com.renratix.app;

import com.renratix.app.data.local.UserPreferencesRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<UserPreferencesRepository> prefsRepoProvider;

  private MainActivity_MembersInjector(Provider<UserPreferencesRepository> prefsRepoProvider) {
    this.prefsRepoProvider = prefsRepoProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // This calls get() on every injection, so whether activities share one repository depends on
    // the provider passed to create.
    injectPrefsRepo(instance, prefsRepoProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<UserPreferencesRepository> prefsRepoProvider) {
    return new MainActivity_MembersInjector(prefsRepoProvider);
  }

  public static void injectPrefsRepo(MainActivity instance,
      UserPreferencesRepository prefsRepo) {
    instance.prefsRepo = prefsRepo;
  }
}
