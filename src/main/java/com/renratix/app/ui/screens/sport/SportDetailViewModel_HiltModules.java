/*
 * Registers SportDetailViewModel in two maps keyed by its class. BindsModule adds the view model
 * itself as a ViewModel, and KeyModule adds a boolean under the same key.
 */
package com.renratix.app.ui.screens.sport;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SportDetailViewModel_HiltModules {
  private SportDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The parameter is returned unchanged, typed as ViewModel, as this map's entry.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SportDetailViewModel.class)
    public abstract ViewModel binds(SportDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the constant true under the same class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SportDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
