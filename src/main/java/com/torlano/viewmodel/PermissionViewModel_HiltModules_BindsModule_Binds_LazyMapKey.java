/*
 * Records PermissionViewModel's fully qualified name beside a static field typed as that class.
 */
package com.torlano.viewmodel;

public final class PermissionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.torlano.viewmodel.PermissionViewModel";

  static PermissionViewModel keepFieldType;
}
