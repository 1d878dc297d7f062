/*
 * Holds SportDetailViewModel's fully qualified name as the string form of the binds-map key.
 */
package com.renratix.app.ui.screens.sport;

public final class SportDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SportDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.renratix.app.ui.screens.sport.SportDetailViewModel";
}
