/*
 * Exposes KeyModule.provide as a Factory of Boolean, where get boxes the constant true. The create
 * method returns one shared instance.
 */
package com.renratix.app.ui.screens.home;

import dagger.internal.Factory;

public final class AddActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddActivityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * JVM class initialization creates the single instance the first time this holder is accessed,
   * and does so only once, even across threads.
   */
  private static final class InstanceHolder {
    static final AddActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
