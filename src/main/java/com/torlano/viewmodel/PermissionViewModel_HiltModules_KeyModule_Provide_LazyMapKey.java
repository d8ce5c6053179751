/*
 * Keeps PermissionViewModel's fully qualified name together with a static field of that type.
 */
package com.torlano.viewmodel;

public final class PermissionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.torlano.viewmodel.PermissionViewModel";

  static PermissionViewModel keepFieldType;
}
