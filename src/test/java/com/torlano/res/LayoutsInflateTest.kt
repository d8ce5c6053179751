/*
 * Checks the app's resources under Robolectric with the app theme applied. Each listed layout
 * inflates, and the generated bindings from several packages inflate and find their views. The
 * Lottie loader animation parses, and the consent string holds each link text. Layouts are found
 * by reflection over R.layout's fields matched against LAYOUT_NAMES, so a listed name with no
 * layout shows up as a count mismatch.
 */
package com.torlano.res

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.TextView
import com.torlano.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Every layout of the screens inflates with the app theme, and each view binding finds the views
 * it binds.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {
    /**
     * Without the theme wrapper, theme attributes in the layouts would not resolve as they do in
     * the app.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Torlano)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun everyLayoutInflates() {
        val layouts = R.layout::class.java.fields
            .filter { f -> LAYOUT_NAMES.any { f.name == it } }
        // Only listed names are inflated. The counts differ when a listed name has no R.layout
        // field.
        assertEquals(LAYOUT_NAMES.size, layouts.size)
        for (field in layouts) {
            // getInt(null) reads the static resource id, and inflating with no parent tests the
            // layout XML on its own.
            assertNotNull(field.name, inflater.inflate(field.getInt(null), null, false))
        }
    }

    @Test
    fun everyBindingBindsItsLayout() {
        // A view binding's inflate throws when a view it binds is missing from its layout, so each
        // call is itself the check.
        com.torlano.databinding.ActivitySplashBinding.inflate(inflater)
        com.torlano.databinding.ActivityAmountDisbursalBinding.inflate(inflater)
        com.torlano.databinding.ActivityBankAccountDetailsBinding.inflate(inflater)
        com.torlano.databinding.ActivityBankListBinding.inflate(inflater)
        com.torlano.databinding.ActivityLoanRepaymentSummaryBinding.inflate(inflater)
        com.torlano.databinding.ActivityPermissionsBinding.inflate(inflater)
        com.torlano.databinding.ActivitySuccessfullyVerifiedBinding.inflate(inflater)
        com.torlano.databinding.FragmentAadhaarBinding.inflate(inflater, null, false)
        app.binding.ActivityBankListBinding.inflate(inflater)
        databinding.ActivityBankListBinding.inflate(inflater)
        app.camera.AadhaarBinding.inflate(inflater)
        app.camera.ActivityLoanSummaryBinding.inflate(inflater)
        app.camera.ActivityRepaymentBinding.inflate(inflater)
        app.camera.LoanSelecterBinding.inflate(inflater)
        val profile = app.camera.ActivityProfileBinding.inflate(inflater)
        // Reads through the binding of the included menu item to check that its title was applied.
        assertEquals("Loan history", profile.loanHistory.menuTitle.text.toString())
    }

    @Test
    fun splashAnimationParses() {
        val result = com.airbnb.lottie.LottieCompositionFactory.fromRawResSync(context, R.raw.loader)
        // The sync result holds either a value or an exception, and the exception text becomes the
        // failure message.
        assertNotNull(result.exception?.toString(), result.value)
        // This is Kotlin's assert, which only checks when JVM assertions are enabled.
        assert(result.value!!.duration > 0f)
    }

    @Test
    fun consentTextHoldsEachLinkText() {
        val consent = context.getString(R.string.ckyc_privacy_policy_consent)
        for (id in listOf(R.string.ckyc_tnc, R.string.ckyc_privacy_policy, R.string.ckyc_data_usage_policy)) {
            // Each link text must appear verbatim in the consent sentence, and the missing text is
            // the failure message.
            assert(consent.contains(context.getString(id))) { context.getString(id) }
        }
        // The root of spinner_item_value must be a TextView.
        val view = inflater.inflate(R.layout.spinner_item_value, null, false)
        assert(view is TextView)
    }

    private companion object {
        val LAYOUT_NAMES = listOf(
            "activity_amount_disbursal", "activity_bank_account_details", "activity_bank_list",
            "activity_capture", "activity_ckyc", "activity_communication_preferences",
            "activity_eligibility_check", "activity_loan_details", "activity_loan_repayment_summary",
            "activity_loan_selecter", "activity_loan_steps", "activity_loan_summary",
            "activity_mark_for_closure", "activity_payment_failure", "activity_payment_success",
            "activity_permissions", "activity_profile", "activity_repayment", "activity_splash",
            "activity_statement_of_account", "activity_successfully_verified",
            "activity_vkyc_response_status", "activity_web_view", "activity_web_view_vkyc",
            "activity_welcome", "bank_item", "dialog", "dialog_rejected_customer", "dialog_update",
            "fragment_aadhaar", "fragment_aadhaar_otp_validation", "fragment_aadhaar_verification",
            "fragment_camera", "fragment_digilocker", "fragment_pan_details", "fragment_pan_verification",
            "fragment_personal_details", "item_bank_account", "item_bank_accounts", "item_loading",
            "item_netbanking_child", "item_payment_schedule", "item_permission", "item_statement_card",
            "progress_dialog_animation", "pwe_custom_spinner_item", "pwe_item_cancellation_reason",
            "pwe_item_coupon", "pwe_item_debit_atm", "pwe_item_discount_code", "pwe_item_emi_bank",
            "pwe_item_emi_plan", "pwe_item_grid_payment_option", "pwe_item_grid_upi_option",
            "pwe_item_payment_option", "pwe_item_saved_card", "spinner_item_value", "successdialog"
        )
    }
}
