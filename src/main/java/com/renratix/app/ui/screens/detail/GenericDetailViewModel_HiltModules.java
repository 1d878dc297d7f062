/*
 * Enters GenericDetailViewModel into two Dagger map multibindings, both under the same lazy class
 * key. KeyModule adds a constant true entry that marks the class as present. BindsModule maps that
 * key to the injected view model, exposed as a ViewModel.
 */
package com.renratix.app.ui.screens.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GenericDetailViewModel_HiltModules {
  private GenericDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GenericDetailViewModel.class)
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
    @LazyClassKey(GenericDetailViewModel.class)
    public abstract ViewModel binds(GenericDetailViewModel vm);
  }
}
