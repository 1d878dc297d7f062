/*
 * Registers WaterDetailViewModel in two maps keyed by its class. BindsModule adds the view model
 * itself as a ViewModel, and KeyModule adds a boolean under the same key.
 */
package com.renratix.app.ui.screens.water;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WaterDetailViewModel_HiltModules {
  private WaterDetailViewModel_HiltModules() {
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
    @LazyClassKey(WaterDetailViewModel.class)
    public abstract ViewModel binds(WaterDetailViewModel vm);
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
    @LazyClassKey(WaterDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
