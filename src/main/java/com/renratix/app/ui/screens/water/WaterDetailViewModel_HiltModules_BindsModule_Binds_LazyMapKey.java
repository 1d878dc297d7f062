/*
 * Holds WaterDetailViewModel's fully qualified name as the string form of the binds-map key.
 */
package com.renratix.app.ui.screens.water;

public final class WaterDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WaterDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.renratix.app.ui.screens.water.WaterDetailViewModel";
}
