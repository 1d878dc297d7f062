/*
 * Pairs the KeyModule lazy key with the AddActivityViewModel class name, and the typed field keeps
 * that class referenced.
 */
package com.renratix.app.ui.screens.home;

public final class AddActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddActivityViewModel keepFieldType;

  public static String lazyClassKeyName = "com.renratix.app.ui.screens.home.AddActivityViewModel";
}
