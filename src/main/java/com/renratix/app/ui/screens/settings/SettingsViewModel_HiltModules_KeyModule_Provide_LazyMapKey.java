/*
 * Holds SettingsViewModel's fully qualified name as the string form of the key-map key.
 */
package com.renratix.app.ui.screens.settings;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.renratix.app.ui.screens.settings.SettingsViewModel";
}
