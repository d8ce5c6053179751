/*
 * Holds the fully qualified view model class name used as a lazy map key.
 */
package com.torlano.viewmodel;

public final class VideoKYCStatusViewmodel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VideoKYCStatusViewmodel keepFieldType;

  public static String lazyClassKeyName = "com.torlano.viewmodel.VideoKYCStatusViewmodel";
}
