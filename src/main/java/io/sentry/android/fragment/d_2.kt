package io.sentry.android.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Follows the lifecycle of fragments for the scope; [b] names a fragment by its class. */
class d_2 : FragmentManager.FragmentLifecycleCallbacks() {
    companion object {
        @JvmStatic
        fun b(fragment: Fragment): String = fragment.javaClass.canonicalName ?: fragment.javaClass.simpleName
    }
}
