package com.torlano

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.managers.FragmentComponentManager
import l0.d_2

/**
 * The component of one Hilt activity. It implements the injector type that each activity's
 * injection callback casts it to (none of them has fields to inject), makes the components of
 * the activity's fragments, and creates the activity's view models.
 */
class ActivityComponent(
    val appComponent: AppComponent,
    val activity: Activity,
) : FragmentComponentManager.FragmentComponentBuilderEntryPoint, d_2.ViewModelFactoryEntryPoint,
    app.callbacks.AppException,
    app.callbacks.AppLog,
    app.callbacks.BankAccountDetailsComponent,
    app.callbacks.CallbackEntry,
    app.callbacks.CkycComponent,
    app.callbacks.DigilockerStatusComponent,
    app.callbacks.FinalDisbursalComponent,
    app.callbacks.KycActionMarker,
    app.callbacks.LoanActionMarker,
    app.callbacks.LoanAggrementComponent,
    app.callbacks.LoanSelecterComponent,
    app.callbacks.LoanStatementDetailsComponent,
    app.callbacks.LoanStepsComponent,
    app.callbacks.MarkForClosureComponent,
    app.callbacks.MobileNumberComponent,
    app.callbacks.OtpComponent,
    app.callbacks.OtpSuccessDialog,
    app.callbacks.PaymentFailureComponent,
    app.callbacks.PaymentSuccessComponent,
    app.callbacks.PermissionComponent,
    app.callbacks.ProfileComponent,
    app.callbacks.RepaymentComponent,
    app.callbacks.RepaymentSummaryComponent,
    app.callbacks.StateCallback,
    app.callbacks.TechnicalIssueComponent,
    app.callbacks.VideoKycComponent,
    app.callbacks.VkycStatusComponent,
    app.callbacks.WebViewActionMarker,
    app.callbacks.WebViewVkycComponent,
    app.callbacks.WelcomeActionMarker,
    app.callbacks.WelcomeComponent {

    override fun fragmentComponent(fragment: Fragment): Any = FragmentComponent(this, fragment)

    override fun viewModelFactory(delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        appComponent.viewModelFactory(delegate)
}
