/*
 * Runs a one-time setup step for one of thirty screen activities, chosen by an integer code given
 * at construction. Each branch casts the stored activity to its generated base class, then checks
 * and sets that base class's injected flag. It then fetches the generated component, casts it to
 * the screen's component type and dereferences it. The flag lives on the activity, so any later
 * invocation for the same activity and code returns at once. The code and the activity must match,
 * because each branch casts to one exact class.
 */
package app.callbacks;

import androidx.activity.ComponentActivity;

import com.torlano.ui.ActivityAccountDisbursal;
import com.torlano.ui.ActivityBankAccountDetails;
import com.torlano.ui.ActivityBankList;
import com.torlano.ui.ActivityCKYC;
import com.torlano.ui.ActivityFinalDisbursal;
import com.torlano.ui.ActivityLoanRejection;
import com.torlano.ui.ActivityLoanSelecter;
import com.torlano.ui.ActivityLoanSummary;
import com.torlano.ui.ActivityMarkForClosure;
import com.torlano.ui.ActivityPaymentFailure;
import com.torlano.ui.ActivityPaymentSuccess;
import com.torlano.ui.ActivityProfile;
import com.torlano.ui.ActivityRepayment;
import com.torlano.ui.ActivityRepaymentSummary;
import com.torlano.ui.ActivityTechnicalIssue;
import com.torlano.ui.ActivityVerifyBank;
import com.torlano.ui.ActivityVideoKyc;
import com.torlano.ui.ActivityVkycStatus;
import com.torlano.ui.ActivityWelcome;
import com.torlano.ui.BankAccountsActivity;
import com.torlano.ui.DigilockerStatusActivity;
import com.torlano.ui.Hilt_ActivityAccountDisbursal;
import com.torlano.ui.Hilt_ActivityBankAccountDetails;
import com.torlano.ui.Hilt_ActivityBankList;
import com.torlano.ui.Hilt_ActivityCKYC;
import com.torlano.ui.Hilt_ActivityFinalDisbursal;
import com.torlano.ui.Hilt_ActivityLoanRejection;
import com.torlano.ui.Hilt_ActivityLoanSelecter;
import com.torlano.ui.Hilt_ActivityLoanSummary;
import com.torlano.ui.Hilt_ActivityMarkForClosure;
import com.torlano.ui.Hilt_ActivityPaymentFailure;
import com.torlano.ui.Hilt_ActivityPaymentSuccess;
import com.torlano.ui.Hilt_ActivityProfile;
import com.torlano.ui.Hilt_ActivityRepayment;
import com.torlano.ui.Hilt_ActivityRepaymentSummary;
import com.torlano.ui.Hilt_ActivityTechnicalIssue;
import com.torlano.ui.Hilt_ActivityVerifyBank;
import com.torlano.ui.Hilt_ActivityVideoKyc;
import com.torlano.ui.Hilt_ActivityVkycStatus;
import com.torlano.ui.Hilt_ActivityWelcome;
import com.torlano.ui.Hilt_BankAccountsActivity;
import com.torlano.ui.Hilt_DigilockerStatusActivity;
import com.torlano.ui.Hilt_LoanAggrementActivity;
import com.torlano.ui.Hilt_LoanStatementDetailsActivity;
import com.torlano.ui.Hilt_LoanStepsActivity;
import com.torlano.ui.Hilt_MobileNumberActivity;
import com.torlano.ui.Hilt_OTPActivity;
import com.torlano.ui.Hilt_PermissionActivity;
import com.torlano.ui.Hilt_SplashActivity;
import com.torlano.ui.Hilt_StatementActivity;
import com.torlano.ui.Hilt_VideokycStatusActivity;
import com.torlano.ui.LoanAggrementActivity;
import com.torlano.ui.LoanStatementDetailsActivity;
import com.torlano.ui.LoanStepsActivity;
import com.torlano.ui.MobileNumberActivity;
import com.torlano.ui.OTPActivity;
import com.torlano.ui.PermissionActivity;
import com.torlano.ui.SecureBaseActivity;
import com.torlano.ui.SplashActivity;
import com.torlano.ui.StatementActivity;
import com.torlano.ui.VideokycStatusActivity;

// Fetches the activity's generated component once, on the first callback.
public final class HiltInjectionCallback implements i.b_2 {
    /**
     * Selects the branch. Values 0 through 28 each name one screen. Every other value, including
     * negatives and anything above 28, goes to the video KYC status screen in the default branch.
     */
    public final int classId;
    /**
     * Held as the common secure base type and downcast in each branch. A mismatched pairing of
     * code and activity therefore throws ClassCastException on the first callback rather than at
     * construction.
     */
    public final SecureBaseActivity activity;

    /**
     * Stores the pair only. No check of code against activity happens here, so an invalid pairing
     * shows up only when the callback fires.
     */
    public HiltInjectionCallback(SecureBaseActivity secureBaseActivity, int i) {
        this.classId = i;
        this.activity = secureBaseActivity;
    }

    @Override // i.b_2
    public final void a(ComponentActivity componentActivity) {
        // Each branch follows one pattern: test the flag, set it, fetch and cast the component,
        // downcast the activity, then call getClass on the component. That last call throws
        // NullPointerException if the fetch returned null.
        switch (this.classId) {
            // Code 0 is the account disbursal screen. Its generated component must implement
            // AppException for the cast below to pass.
            case 0:
                Hilt_ActivityAccountDisbursal hilt_ActivityAccountDisbursal = (Hilt_ActivityAccountDisbursal) this.activity;
                // Once injected is true, the whole branch is skipped and the method returns
                // without touching the component. Repeated callbacks on the same activity object
                // therefore do nothing. Example: the first call with code 0 sets the flag and
                // fetches; a second call only returns.
                if (!hilt_ActivityAccountDisbursal.injected) {
                    // The flag is set before the component is fetched. If the fetch or either cast
                    // throws, the flag stays true and later callbacks do not try again.
                    hilt_ActivityAccountDisbursal.injected = true;
                    // The fetch happens only after the flag flips. A component of any type other
                    // than AppException makes this cast throw ClassCastException.
                    AppException component = (AppException) hilt_ActivityAccountDisbursal.generatedComponent();
                    // This downcast throws ClassCastException if the activity extends the
                    // generated base class but is not the concrete account disbursal screen.
                    ActivityAccountDisbursal target = (ActivityAccountDisbursal) hilt_ActivityAccountDisbursal;
                    // getClass serves as a null check here. A null component throws
                    // NullPointerException, with the injected flag already set.
                    component.getClass();
                    return;
                }
                return;
            // Code 1 is the bank account details screen, whose component must implement
            // BankAccountDetailsComponent. It follows the same guard and order as code 0.
            case 1:
                Hilt_ActivityBankAccountDetails hilt_ActivityBankAccountDetails = (Hilt_ActivityBankAccountDetails) this.activity;
                if (!hilt_ActivityBankAccountDetails.injected) {
                    hilt_ActivityBankAccountDetails.injected = true;
                    BankAccountDetailsComponent component = (BankAccountDetailsComponent) hilt_ActivityBankAccountDetails.generatedComponent();
                    ActivityBankAccountDetails target = (ActivityBankAccountDetails) hilt_ActivityBankAccountDetails;
                    component.getClass();
                    return;
                }
                return;
            // Code 2 is the bank list screen. Its component is cast to AppLog, so the generated
            // component for this screen has to implement that type.
            case 2:
                Hilt_ActivityBankList hilt_ActivityBankList = (Hilt_ActivityBankList) this.activity;
                if (!hilt_ActivityBankList.injected) {
                    hilt_ActivityBankList.injected = true;
                    AppLog component = (AppLog) hilt_ActivityBankList.generatedComponent();
                    ActivityBankList target = (ActivityBankList) hilt_ActivityBankList;
                    component.getClass();
                    return;
                }
                return;
            // Code 3 is the CKYC screen, whose component must implement CkycComponent. As in every
            // branch, the flag on this screen's base class is separate from the flags of the other
            // screens.
            case 3:
                Hilt_ActivityCKYC hilt_ActivityCKYC = (Hilt_ActivityCKYC) this.activity;
                if (!hilt_ActivityCKYC.injected) {
                    hilt_ActivityCKYC.injected = true;
                    CkycComponent component = (CkycComponent) hilt_ActivityCKYC.generatedComponent();
                    ActivityCKYC target = (ActivityCKYC) hilt_ActivityCKYC;
                    component.getClass();
                    return;
                }
                return;
            // Code 4 is the final disbursal screen, whose component must implement
            // FinalDisbursalComponent. Like code 0, its disbursal counterpart, it has its own flag
            // and component type.
            case 4:
                Hilt_ActivityFinalDisbursal hilt_ActivityFinalDisbursal = (Hilt_ActivityFinalDisbursal) this.activity;
                if (!hilt_ActivityFinalDisbursal.injected) {
                    hilt_ActivityFinalDisbursal.injected = true;
                    FinalDisbursalComponent component = (FinalDisbursalComponent) hilt_ActivityFinalDisbursal.generatedComponent();
                    ActivityFinalDisbursal target = (ActivityFinalDisbursal) hilt_ActivityFinalDisbursal;
                    component.getClass();
                    return;
                }
                return;
            // Code 5 is the loan rejection screen. Its component is cast to StateCallback rather
            // than to a type named after the screen.
            case 5:
                Hilt_ActivityLoanRejection hilt_ActivityLoanRejection = (Hilt_ActivityLoanRejection) this.activity;
                if (!hilt_ActivityLoanRejection.injected) {
                    hilt_ActivityLoanRejection.injected = true;
                    StateCallback component = (StateCallback) hilt_ActivityLoanRejection.generatedComponent();
                    ActivityLoanRejection target = (ActivityLoanRejection) hilt_ActivityLoanRejection;
                    component.getClass();
                    return;
                }
                return;
            // Code 6 is the loan selecter screen, whose component must implement
            // LoanSelecterComponent.
            case 6:
                Hilt_ActivityLoanSelecter hilt_ActivityLoanSelecter = (Hilt_ActivityLoanSelecter) this.activity;
                if (!hilt_ActivityLoanSelecter.injected) {
                    hilt_ActivityLoanSelecter.injected = true;
                    LoanSelecterComponent component = (LoanSelecterComponent) hilt_ActivityLoanSelecter.generatedComponent();
                    ActivityLoanSelecter target = (ActivityLoanSelecter) hilt_ActivityLoanSelecter;
                    component.getClass();
                    return;
                }
                return;
            // Code 7 is the loan summary screen. Its component is cast to OtpSuccessDialog, so a
            // component lacking that type throws ClassCastException here.
            case 7:
                Hilt_ActivityLoanSummary hilt_ActivityLoanSummary = (Hilt_ActivityLoanSummary) this.activity;
                if (!hilt_ActivityLoanSummary.injected) {
                    hilt_ActivityLoanSummary.injected = true;
                    OtpSuccessDialog component = (OtpSuccessDialog) hilt_ActivityLoanSummary.generatedComponent();
                    ActivityLoanSummary target = (ActivityLoanSummary) hilt_ActivityLoanSummary;
                    component.getClass();
                    return;
                }
                return;
            // Code 8 is the mark-for-closure screen, whose component must implement
            // MarkForClosureComponent.
            case 8:
                Hilt_ActivityMarkForClosure hilt_ActivityMarkForClosure = (Hilt_ActivityMarkForClosure) this.activity;
                if (!hilt_ActivityMarkForClosure.injected) {
                    hilt_ActivityMarkForClosure.injected = true;
                    MarkForClosureComponent component = (MarkForClosureComponent) hilt_ActivityMarkForClosure.generatedComponent();
                    ActivityMarkForClosure target = (ActivityMarkForClosure) hilt_ActivityMarkForClosure;
                    component.getClass();
                    return;
                }
                return;
            // Code 9 is the payment failure screen, whose component must implement
            // PaymentFailureComponent. Its flag is separate from that of the payment success
            // screen at code 10.
            case 9:
                Hilt_ActivityPaymentFailure hilt_ActivityPaymentFailure = (Hilt_ActivityPaymentFailure) this.activity;
                if (!hilt_ActivityPaymentFailure.injected) {
                    hilt_ActivityPaymentFailure.injected = true;
                    PaymentFailureComponent component = (PaymentFailureComponent) hilt_ActivityPaymentFailure.generatedComponent();
                    ActivityPaymentFailure target = (ActivityPaymentFailure) hilt_ActivityPaymentFailure;
                    component.getClass();
                    return;
                }
                return;
            // Code 10 is the payment success screen, whose component must implement
            // PaymentSuccessComponent.
            case 10:
                Hilt_ActivityPaymentSuccess hilt_ActivityPaymentSuccess = (Hilt_ActivityPaymentSuccess) this.activity;
                if (!hilt_ActivityPaymentSuccess.injected) {
                    hilt_ActivityPaymentSuccess.injected = true;
                    PaymentSuccessComponent component = (PaymentSuccessComponent) hilt_ActivityPaymentSuccess.generatedComponent();
                    ActivityPaymentSuccess target = (ActivityPaymentSuccess) hilt_ActivityPaymentSuccess;
                    component.getClass();
                    return;
                }
                return;
            // Code 11 is the profile screen, whose component must implement ProfileComponent.
            // ProfileClickListener in this package handles the same activity's menu taps.
            case 11:
                Hilt_ActivityProfile hilt_ActivityProfile = (Hilt_ActivityProfile) this.activity;
                if (!hilt_ActivityProfile.injected) {
                    hilt_ActivityProfile.injected = true;
                    ProfileComponent component = (ProfileComponent) hilt_ActivityProfile.generatedComponent();
                    ActivityProfile target = (ActivityProfile) hilt_ActivityProfile;
                    component.getClass();
                    return;
                }
                return;
            // Code 12 is the repayment screen, whose component must implement RepaymentComponent.
            case 12:
                Hilt_ActivityRepayment hilt_ActivityRepayment = (Hilt_ActivityRepayment) this.activity;
                if (!hilt_ActivityRepayment.injected) {
                    hilt_ActivityRepayment.injected = true;
                    RepaymentComponent component = (RepaymentComponent) hilt_ActivityRepayment.generatedComponent();
                    ActivityRepayment target = (ActivityRepayment) hilt_ActivityRepayment;
                    component.getClass();
                    return;
                }
                return;
            // Code 13 is the repayment summary screen, whose component must implement
            // RepaymentSummaryComponent. It is a separate class from code 12, with its own flag.
            case 13:
                Hilt_ActivityRepaymentSummary hilt_ActivityRepaymentSummary = (Hilt_ActivityRepaymentSummary) this.activity;
                if (!hilt_ActivityRepaymentSummary.injected) {
                    hilt_ActivityRepaymentSummary.injected = true;
                    RepaymentSummaryComponent component = (RepaymentSummaryComponent) hilt_ActivityRepaymentSummary.generatedComponent();
                    ActivityRepaymentSummary target = (ActivityRepaymentSummary) hilt_ActivityRepaymentSummary;
                    component.getClass();
                    return;
                }
                return;
            // Code 14 is the technical issue screen, whose component must implement
            // TechnicalIssueComponent.
            case 14:
                Hilt_ActivityTechnicalIssue hilt_ActivityTechnicalIssue = (Hilt_ActivityTechnicalIssue) this.activity;
                if (!hilt_ActivityTechnicalIssue.injected) {
                    hilt_ActivityTechnicalIssue.injected = true;
                    TechnicalIssueComponent component = (TechnicalIssueComponent) hilt_ActivityTechnicalIssue.generatedComponent();
                    ActivityTechnicalIssue target = (ActivityTechnicalIssue) hilt_ActivityTechnicalIssue;
                    component.getClass();
                    return;
                }
                return;
            // Code 15 is the verify bank screen. Its component is cast to CallbackEntry.
            case 15:
                Hilt_ActivityVerifyBank hilt_ActivityVerifyBank = (Hilt_ActivityVerifyBank) this.activity;
                if (!hilt_ActivityVerifyBank.injected) {
                    hilt_ActivityVerifyBank.injected = true;
                    CallbackEntry component = (CallbackEntry) hilt_ActivityVerifyBank.generatedComponent();
                    ActivityVerifyBank target = (ActivityVerifyBank) hilt_ActivityVerifyBank;
                    component.getClass();
                    return;
                }
                return;
            // Code 16 is the video KYC screen, whose component must implement VideoKycComponent.
            // The web view variant of video KYC is handled separately by VkycSetupCallback.
            case 16:
                Hilt_ActivityVideoKyc hilt_ActivityVideoKyc = (Hilt_ActivityVideoKyc) this.activity;
                if (!hilt_ActivityVideoKyc.injected) {
                    hilt_ActivityVideoKyc.injected = true;
                    VideoKycComponent component = (VideoKycComponent) hilt_ActivityVideoKyc.generatedComponent();
                    ActivityVideoKyc target = (ActivityVideoKyc) hilt_ActivityVideoKyc;
                    component.getClass();
                    return;
                }
                return;
            // Code 17 is the VKYC status screen. It is a different class from the video KYC status
            // screen in the default branch, so the two have separate flags and component types.
            case 17:
                Hilt_ActivityVkycStatus hilt_ActivityVkycStatus = (Hilt_ActivityVkycStatus) this.activity;
                if (!hilt_ActivityVkycStatus.injected) {
                    hilt_ActivityVkycStatus.injected = true;
                    VkycStatusComponent component = (VkycStatusComponent) hilt_ActivityVkycStatus.generatedComponent();
                    ActivityVkycStatus target = (ActivityVkycStatus) hilt_ActivityVkycStatus;
                    component.getClass();
                    return;
                }
                return;
            // Code 18 is the welcome screen, whose component must implement WelcomeComponent.
            case 18:
                Hilt_ActivityWelcome hilt_ActivityWelcome = (Hilt_ActivityWelcome) this.activity;
                if (!hilt_ActivityWelcome.injected) {
                    hilt_ActivityWelcome.injected = true;
                    WelcomeComponent component = (WelcomeComponent) hilt_ActivityWelcome.generatedComponent();
                    ActivityWelcome target = (ActivityWelcome) hilt_ActivityWelcome;
                    component.getClass();
                    return;
                }
                return;
            // Code 19 is the bank accounts screen. Its component is cast to WelcomeActionMarker,
            // not to a type named after the screen. ProfileClickListener starts this screen at its
            // code 2.
            case 19:
                Hilt_BankAccountsActivity hilt_BankAccountsActivity = (Hilt_BankAccountsActivity) this.activity;
                if (!hilt_BankAccountsActivity.injected) {
                    hilt_BankAccountsActivity.injected = true;
                    WelcomeActionMarker component = (WelcomeActionMarker) hilt_BankAccountsActivity.generatedComponent();
                    BankAccountsActivity target = (BankAccountsActivity) hilt_BankAccountsActivity;
                    component.getClass();
                    return;
                }
                return;
            // Code 20 is the Digilocker status screen, whose component must implement
            // DigilockerStatusComponent.
            case 20:
                Hilt_DigilockerStatusActivity hilt_DigilockerStatusActivity = (Hilt_DigilockerStatusActivity) this.activity;
                if (!hilt_DigilockerStatusActivity.injected) {
                    hilt_DigilockerStatusActivity.injected = true;
                    DigilockerStatusComponent component = (DigilockerStatusComponent) hilt_DigilockerStatusActivity.generatedComponent();
                    DigilockerStatusActivity target = (DigilockerStatusActivity) hilt_DigilockerStatusActivity;
                    component.getClass();
                    return;
                }
                return;
            // Code 21 is the loan agreement screen, spelled LoanAggrementActivity, whose component
            // must implement LoanAggrementComponent.
            case 21:
                Hilt_LoanAggrementActivity hilt_LoanAggrementActivity = (Hilt_LoanAggrementActivity) this.activity;
                if (!hilt_LoanAggrementActivity.injected) {
                    hilt_LoanAggrementActivity.injected = true;
                    LoanAggrementComponent component = (LoanAggrementComponent) hilt_LoanAggrementActivity.generatedComponent();
                    LoanAggrementActivity target = (LoanAggrementActivity) hilt_LoanAggrementActivity;
                    component.getClass();
                    return;
                }
                return;
            // Code 22 is the loan statement details screen, whose component must implement
            // LoanStatementDetailsComponent. It is separate from the statement screen at code 28.
            case 22:
                Hilt_LoanStatementDetailsActivity hilt_LoanStatementDetailsActivity = (Hilt_LoanStatementDetailsActivity) this.activity;
                if (!hilt_LoanStatementDetailsActivity.injected) {
                    hilt_LoanStatementDetailsActivity.injected = true;
                    LoanStatementDetailsComponent component = (LoanStatementDetailsComponent) hilt_LoanStatementDetailsActivity.generatedComponent();
                    LoanStatementDetailsActivity target = (LoanStatementDetailsActivity) hilt_LoanStatementDetailsActivity;
                    component.getClass();
                    return;
                }
                return;
            // Code 23 is the loan steps screen, whose component must implement LoanStepsComponent.
            case 23:
                Hilt_LoanStepsActivity hilt_LoanStepsActivity = (Hilt_LoanStepsActivity) this.activity;
                if (!hilt_LoanStepsActivity.injected) {
                    hilt_LoanStepsActivity.injected = true;
                    LoanStepsComponent component = (LoanStepsComponent) hilt_LoanStepsActivity.generatedComponent();
                    LoanStepsActivity target = (LoanStepsActivity) hilt_LoanStepsActivity;
                    component.getClass();
                    return;
                }
                return;
            // Code 24 is the mobile number screen, whose component must implement
            // MobileNumberComponent.
            case 24:
                Hilt_MobileNumberActivity hilt_MobileNumberActivity = (Hilt_MobileNumberActivity) this.activity;
                if (!hilt_MobileNumberActivity.injected) {
                    hilt_MobileNumberActivity.injected = true;
                    MobileNumberComponent component = (MobileNumberComponent) hilt_MobileNumberActivity.generatedComponent();
                    MobileNumberActivity target = (MobileNumberActivity) hilt_MobileNumberActivity;
                    component.getClass();
                    return;
                }
                return;
            // Code 25 is the OTP screen, whose component must implement OtpComponent.
            case 25:
                Hilt_OTPActivity hilt_OTPActivity = (Hilt_OTPActivity) this.activity;
                if (!hilt_OTPActivity.injected) {
                    hilt_OTPActivity.injected = true;
                    OtpComponent component = (OtpComponent) hilt_OTPActivity.generatedComponent();
                    OTPActivity target = (OTPActivity) hilt_OTPActivity;
                    component.getClass();
                    return;
                }
                return;
            // Code 26 is the permission screen, whose component must implement
            // PermissionComponent. PermissionDialogClickListener and PermissionWebLinkAction in
            // this package act on the same activity.
            case 26:
                Hilt_PermissionActivity hilt_PermissionActivity = (Hilt_PermissionActivity) this.activity;
                if (!hilt_PermissionActivity.injected) {
                    hilt_PermissionActivity.injected = true;
                    PermissionComponent component = (PermissionComponent) hilt_PermissionActivity.generatedComponent();
                    PermissionActivity target = (PermissionActivity) hilt_PermissionActivity;
                    component.getClass();
                    return;
                }
                return;
            // Code 27 is the splash screen. Its component is cast to LoanActionMarker.
            case 27:
                Hilt_SplashActivity hilt_SplashActivity = (Hilt_SplashActivity) this.activity;
                if (!hilt_SplashActivity.injected) {
                    hilt_SplashActivity.injected = true;
                    LoanActionMarker component = (LoanActionMarker) hilt_SplashActivity.generatedComponent();
                    SplashActivity target = (SplashActivity) hilt_SplashActivity;
                    component.getClass();
                    return;
                }
                return;
            // Code 28 is the statement screen. Its component is cast to KycActionMarker.
            // ProfileClickListener starts this screen at its code 1.
            case 28:
                Hilt_StatementActivity hilt_StatementActivity = (Hilt_StatementActivity) this.activity;
                if (!hilt_StatementActivity.injected) {
                    hilt_StatementActivity.injected = true;
                    KycActionMarker component = (KycActionMarker) hilt_StatementActivity.generatedComponent();
                    StatementActivity target = (StatementActivity) hilt_StatementActivity;
                    component.getClass();
                    return;
                }
                return;
            // The default branch handles the video KYC status screen for code 29 and for any value
            // outside 0 to 28. Its component is cast to WebViewActionMarker.
            default:
                Hilt_VideokycStatusActivity hilt_VideokycStatusActivity = (Hilt_VideokycStatusActivity) this.activity;
                if (!hilt_VideokycStatusActivity.injected) {
                    hilt_VideokycStatusActivity.injected = true;
                    WebViewActionMarker component = (WebViewActionMarker) hilt_VideokycStatusActivity.generatedComponent();
                    VideokycStatusActivity target = (VideokycStatusActivity) hilt_VideokycStatusActivity;
                    component.getClass();
                    return;
                }
                return;
        }
    }
}
