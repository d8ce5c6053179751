/*
 * Keeps CkycViewModel's fully qualified name as a string, next to an unassigned static field of
 * that type.
 */
package com.torlano.viewmodel;

public final class CkycViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CkycViewModel keepFieldType;

  public static String lazyClassKeyName = "com.torlano.viewmodel.CkycViewModel";
}
