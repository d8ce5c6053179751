package api

/** The fragment or activity that hosts a lifecycle callback and starts activities for it. */
typealias ActivityHost = com.google.android.gms.common.api.internal.LifecycleFragment
