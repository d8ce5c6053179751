/*
 * Stores SelfieViewModel's fully qualified name beside a static field of that type.
 */
package com.torlano.viewmodel;

public final class SelfieViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.torlano.viewmodel.SelfieViewModel";

  static SelfieViewModel keepFieldType;
}
