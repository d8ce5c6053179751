package com.torlano

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import l0.d_2

/**
 * The component of one Hilt fragment. It implements the injector type that each fragment casts it
 * to on attach (none of them has fields to inject) and creates the fragment's view models.
 */
class FragmentComponent(
    val activityComponent: ActivityComponent,
    val fragment: Fragment,
) : d_2.ViewModelFactoryEntryPoint,
    app.aadhaar.AadhaarOtpFragment2Injector,
    app.aadhaar.AadhaarVerificationFragment_GeneratedInjector,
    app.aadhaar.DigiLockerFragmentInjector,
    app.aadhaar.ProcessingAction,
    app.aadhaar.SecurityPolicy {

    override fun viewModelFactory(delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        activityComponent.viewModelFactory(delegate)
}
