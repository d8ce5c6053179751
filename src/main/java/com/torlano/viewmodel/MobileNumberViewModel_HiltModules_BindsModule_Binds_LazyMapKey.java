package com.torlano.viewmodel;

/**
 * A class to serve as a map key.
 */
public final class MobileNumberViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal MobileNumberViewModel's fully qualified name, so renaming or moving the class means
   * updating this string.
   */
  public static String lazyClassKeyName = "com.torlano.viewmodel.MobileNumberViewModel";

  static MobileNumberViewModel keepFieldType;
}
