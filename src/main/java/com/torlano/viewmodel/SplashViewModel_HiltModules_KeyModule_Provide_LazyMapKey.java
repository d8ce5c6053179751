/*
 * Records SplashViewModel's fully qualified name together with a static field of that type.
 */
package com.torlano.viewmodel;

public final class SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.torlano.viewmodel.SplashViewModel";

  static SplashViewModel keepFieldType;
}
