/*
 * Pairs the BindsModule lazy key with the HomeViewModel class name, and the field keeps that type
 * referenced.
 */
package com.renratix.app.ui.screens.home;

public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static HomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.renratix.app.ui.screens.home.HomeViewModel";
}
