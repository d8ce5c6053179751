/*
 * Holds the fully qualified view model class name used as a lazy map key.
 */
package com.torlano.viewmodel;

public final class VkycStatusViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VkycStatusViewModel keepFieldType;

  public static String lazyClassKeyName = "com.torlano.viewmodel.VkycStatusViewModel";
}
