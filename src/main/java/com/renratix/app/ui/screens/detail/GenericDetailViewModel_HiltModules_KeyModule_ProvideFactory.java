/*
 * Exposes KeyModule.provide as a Factory of Boolean, where get boxes the constant true. The create
 * method returns one shared instance.
 */
package com.renratix.app.ui.screens.detail;

import dagger.internal.Factory;

public final class GenericDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GenericDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GenericDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * JVM class initialization creates the single instance the first time this holder is accessed,
   * and does so only once even across threads.
   */
  private static final class InstanceHolder {
    static final GenericDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GenericDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
