/*
 * Enters AddActivityViewModel into two Dagger map multibindings under one lazy class key.
 * KeyModule adds a constant true entry marking the class as present. BindsModule maps the same key
 * to the injected view model, exposed as a ViewModel.
 */
package com.renratix.app.ui.screens.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddActivityViewModel_HiltModules {
  private AddActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddActivityViewModel.class)
    public abstract ViewModel binds(AddActivityViewModel vm);
  }
}
