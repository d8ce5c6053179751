package com.torlano.viewmodel;

/**
 * A class to serve as a map key.
 */
public final class OTPViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same string as the binds key. Both must follow OTPViewModel's fully qualified name.
   */
  public static String lazyClassKeyName = "com.torlano.viewmodel.OTPViewModel";

  static OTPViewModel keepFieldType;
}
