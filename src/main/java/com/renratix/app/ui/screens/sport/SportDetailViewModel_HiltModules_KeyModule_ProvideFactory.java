/*
 * Supplies the boolean from KeyModule.provide. It has no fields, so create always returns one
 * shared instance, and get boxes the value.
 */
package com.renratix.app.ui.screens.sport;

import dagger.internal.Factory;

public final class SportDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SportDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is first initialized here, so the single instance is built on the first
    // create call and reused afterwards.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SportDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SportDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SportDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
