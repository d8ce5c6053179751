/*
 * Records ProfileViewModel's fully qualified name together with a static field of that type.
 */
package com.torlano.viewmodel;

public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.torlano.viewmodel.ProfileViewModel";

  static ProfileViewModel keepFieldType;
}
