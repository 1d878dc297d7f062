/*
 * Pairs the KeyModule lazy key with the HistoryViewModel class name, and the typed field keeps
 * that class referenced.
 */
package com.renratix.app.ui.screens.history;

public final class HistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static HistoryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.renratix.app.ui.screens.history.HistoryViewModel";
}
