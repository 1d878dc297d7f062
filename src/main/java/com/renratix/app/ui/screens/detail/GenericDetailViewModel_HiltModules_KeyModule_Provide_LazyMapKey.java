/*
 * Pairs the KeyModule lazy map key with the view model's class name, and the typed field keeps
 * that class referenced.
 */
package com.renratix.app.ui.screens.detail;

public final class GenericDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static GenericDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.renratix.app.ui.screens.detail.GenericDetailViewModel";
}
