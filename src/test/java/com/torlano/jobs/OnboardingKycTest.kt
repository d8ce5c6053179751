/*
 * Tests the start of the journey: the welcome screen, the reapply dialog, permissions with a
 * location fix, the eligibility intro and the KYC steps host with PAN entry and confirmation.
 * Tests log in through login(), can move the backend on with toStep(), then build the screen under
 * test directly. Each test checks what the screen shows and which step name customer/state
 * reports. Every request reads the token from the stored preferences when it is made, instead of
 * keeping a copy. awaitShown polls the steps host's fragment container until the expected fragment
 * appears.
 */
package com.torlano.jobs

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.aadhaar.AadhaarOtpFragment
import app.aadhaar.PanDetailsFragment
import app.aadhaar.PanVerificationFragment
import app.aadhaar.RejectedCustomerDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torlano.R
import com.torlano.start.AppRun
import com.torlano.ui.ActivityEligibilityCheck
import com.torlano.ui.ActivityWelcome
import com.torlano.ui.LoanStepsActivity
import com.torlano.ui.PermissionActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.location.PlayLocationStandIn
import z2.PreferenceStore
import java.time.Clock
import java.time.Duration

/**
 * The welcome, reapply, permissions, eligibility intro, the KYC steps host, PAN entry and PAN
 * confirmation, each run from the screen the router opens, against stubs/backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayLocationStandIn::class])
class OnboardingKycTest {
    @get:Rule
    val run = AppRun()
    /**
     * This is the default number for login() and toStep(), the customer whose PAN is ABCPK1234F.
     */
    private val mobile = "9876543210"
    /**
     * This is a number the test's own note describes as unknown to the bureau. The consent step
     * rejects it.
     */
    private val unknown = "9000000001"

    @Test
    fun applyNowCreatesApplicationAndOpensPermissions() {
        val welcome = Robolectric.buildActivity(ActivityWelcome::class.java, login()).setup().get()
        (welcome.binding.secondary as TextView).performClick()
        run.awaitStarted(PermissionActivity::class.java)
        assertEquals("external-bre0", module())
    }

    @Test
    fun reapplyDialogRestartsJourney() {
        // A number the bureau does not know is rejected at the consent step; 31 days on it may reapply.
        login(unknown)
        // The first journey is posted up to consent, where this number is rejected.
        post("customer/create-customer-application", "{}")
        post("log-app-consent/initial-app-permission", "{}")
        // Moving the backend's clock forward 31 days puts the next login past the wait before
        // reapplying.
        run.backend.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(31)))
        val welcome = Robolectric.buildActivity(ActivityWelcome::class.java, login(unknown)).setup().get()
        // The dialog is looked up by the tag "UpdateAppFragment" as it stands, and is cast to
        // RejectedCustomerDialog.
        val dialog = welcome.supportFragmentManager.findFragmentByTag("UpdateAppFragment") as RejectedCustomerDialog
        dialog.dialog!!.findViewById<Button>(R.id.btnContinue).performClick()
        run.settle()
        // Continue in the dialog puts the customer back at create-customer, the first step.
        assertEquals("create-customer", module())
    }

    @Test
    fun consentAndLocationLeadToEligibilityCheck() {
        login()
        post("customer/create-customer-application", "{}")
        val permissions = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        // Granting these permissions on the shadow app means the screen needs no permission
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE
        )
        permissions.binding.checkboxConfirm.isChecked = true
        // The fix carries the current time, so the screen receives a recent network location when
        // it asks.
        val fix = Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 12.9716; longitude = 77.5946; time = System.currentTimeMillis()
        }
        shadowOf(permissions.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        permissions.binding.btnAllowAccess.performClick()
        run.awaitStarted(ActivityEligibilityCheck::class.java)
        // Consent, permissions and a location together move the backend to fetch-pan and open the
        // eligibility intro.
        assertEquals("fetch-pan", module())
    }

    @Test
    fun allowAccessOpensPanStep() {
        // The eligibility screen is built without an intent or login. Its button only stores a
        // flag and starts the steps host.
        val check = Robolectric.buildActivity(ActivityEligibilityCheck::class.java).setup().get()
        check.findViewById<Button>(R.id.btnAllowAccess)!!.performClick()
        val next = run.awaitStarted(LoanStepsActivity::class.java)
        assertEquals("fetch-pan", next.getStringExtra("redirection"))
        // The flag is read with a default of false, so it passes only if the screen wrote true.
        assertTrue(PreferenceStore(check).preferences.getBoolean("isEligible", false))
    }

    @Test
    fun stepsHostSwallowsBackAndItsArrowReturnsToPanEntry() {
        toStep("confirm-pan")
        val steps = Robolectric.buildActivity(LoanStepsActivity::class.java, confirmPanIntent()).setup().get()
        awaitShown(steps, PanDetailsFragment::class.java)
        assertEquals(steps.getString(R.string.verify_your_details), steps.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        // Back on the steps host is consumed, so the activity does not finish.
        steps.onBackPressedDispatcher.onBackPressed()
        assertFalse(steps.isFinishing)
        // The header's arrow instead starts the steps host again with fetch-pan and resets the
        // backend to that step.
        steps.findViewById<View>(R.id.ivBack)!!.performClick()
        assertEquals("fetch-pan", run.awaitStarted(LoanStepsActivity::class.java).getStringExtra("redirection"))
        assertEquals("fetch-pan", module())
    }

    @Test
    fun panEntryFetchesPanAndShowsItsDetails() {
        toStep("fetch-pan")
        val steps = Robolectric.buildActivity(LoanStepsActivity::class.java,
            Intent().putExtra("redirection", "fetch-pan")).setup().get()
        // With fetch-pan in the intent, the host's first fragment is PAN entry. The binding's
        // views are cast to the widget types the test drives.
        val entry = shown(steps) as PanVerificationFragment
        (entry.binding!!.editText as EditText).setText("ABCPK1234F")
        (entry.binding!!.checkBox as CheckBox).isChecked = true
        (entry.binding!!.button as Button).performClick()
        awaitShown(steps, PanDetailsFragment::class.java)
        // The name the backend holds for this PAN appears on the confirmation fragment, which
        // shows the PAN was fetched.
        assertTrue(AppRun.texts(shown(steps).requireView()).contains("Asha Kumar"))
        assertEquals("confirm-pan", module())
    }

    @Test
    fun confirmingPanMovesToAadhaarStep() {
        toStep("confirm-pan")
        val steps = Robolectric.buildActivity(LoanStepsActivity::class.java, confirmPanIntent()).setup().get()
        awaitShown(steps, PanDetailsFragment::class.java)
        // Continue on the confirmation moves the host to the Aadhaar OTP fragment and the backend
        // to init-okyc.
        steps.findViewById<Button>(R.id.btnContinue)!!.performClick()
        awaitShown(steps, AadhaarOtpFragment::class.java)
        assertEquals("init-okyc", module())
    }

    @Test
    fun denyingPanRoutesBackToPanEntryInPlace() {
        toStep("confirm-pan")
        val steps = Robolectric.buildActivity(LoanStepsActivity::class.java, confirmPanIntent()).setup().get()
        awaitShown(steps, PanDetailsFragment::class.java)
        // The view with id tvVerifyAadhar is the deny control here. It brings PAN entry back
        // inside the same host and returns the backend to fetch-pan.
        steps.findViewById<View>(R.id.tvVerifyAadhar)!!.performClick()
        awaitShown(steps, PanVerificationFragment::class.java)
        assertEquals("fetch-pan", module())
    }

    @Test
    fun panEntryRefusesBlankMalformedOrUnconsentedPan() {
        toStep("fetch-pan")
        val steps = Robolectric.buildActivity(LoanStepsActivity::class.java,
            Intent().putExtra("redirection", "fetch-pan")).setup().get()
        val entry = shown(steps) as PanVerificationFragment
        // Each case is a PAN, whether the box is ticked, and the message expected. The cases are
        // blank, a well-formed value with the wrong fourth letter, lower case, and a valid PAN
        // without consent.
        val cases = listOf(
            Triple("", true, R.string.enter_pan_number),
            Triple("ABCDE1234F", true, R.string.enter_valid_pan_number), // the fourth letter must be P
            Triple("abcpk1234f", true, R.string.enter_valid_pan_number),
            Triple("ABCPK1234F", false, R.string.check_box_confirmation),
        )
        // The same fragment is used for every case. Each message is looked for among all texts
        // under the window, so a message left over from an earlier case could also match.
        for ((pan, ticked, message) in cases) {
            (entry.binding!!.editText as EditText).setText(pan)
            (entry.binding!!.checkBox as CheckBox).isChecked = ticked
            (entry.binding!!.button as Button).performClick()
            run.settle(3)
            assertTrue(pan, AppRun.texts(steps.window.decorView).contains(steps.getString(message)))
        }
        // None of the cases reached the backend, so it is still at fetch-pan.
        assertEquals("fetch-pan", module())
    }

    /** The mobile number and OTP screens, as StartTest drives them; returns what the router opens. */
    private fun login(mobile: String = this.mobile): Intent {
        run.logIn(mobile)
        return run.awaitStarted(ActivityWelcome::class.java)
    }

    /** Logs in and moves the customer to the step through the backend's own endpoints. */
    private fun toStep(step: String) {
        // Each step is checked before the next post, and the loop returns as soon as the module
        // matches. For "fetch-pan", two posts are made and the third check returns. For
        // "confirm-pan", all three are posted and the loop ends without a final check.
        login()
        val path = listOf(
            "customer/create-customer-application" to "{}",
            "log-app-consent/initial-app-permission" to "{}",
            "user-kyc/fetch-pan" to """{"pan":"ABCPK1234F"}""",
        )
        for ((endpoint, body) in path) {
            if (module() == step) return
            post(endpoint, body)
        }
    }

    /** What the router passes LoanStepsActivity for confirm-pan: the step's data from customer/state. */
    private fun confirmPanIntent(): Intent {
        // The data part of customer/state's module is passed as a JSON string, together with the
        // step name under "redirection".
        val data = state().getAsJsonObject("module").getAsJsonObject("data")
        return Intent().putExtra("redirection", "confirm-pan").putExtra("data", data.toString())
    }

    /**
     * The token is read from the stored preferences on each call. It is null before login, and the
     * !! in post and state then fails.
     */
    private fun token() = PreferenceStore(RuntimeEnvironment.getApplication()).getString("xcc-auth")

    /**
     * The body is sent as the raw JSON string given. The response text comes back whatever the
     * status code.
     */
    private fun post(path: String, json: String): String = call(
        Request.Builder().url(run.backend.baseUrl() + path).header("xcc-auth", token()!!)
            .post(json.toRequestBody("application/json".toMediaType())).build()
    )

    private fun state(): JsonObject {
        val body = call(Request.Builder().url(run.backend.baseUrl() + "customer/state").header("xcc-auth", token()!!).build())
        return JsonParser.parseString(body).asJsonObject.getAsJsonObject("response").getAsJsonObject("data")
    }

    private fun module(): String = state().getAsJsonObject("module").get("name").asString

    /**
     * Each call uses a new client and closes the response after reading its body.
     */
    private fun call(request: Request): String = OkHttpClient().newCall(request).execute().use { it.body!!.string() }

    private fun shown(steps: LoanStepsActivity): Fragment = steps.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!

    /**
     * This polls up to 100 times, settling once each round, and returns as soon as the container
     * holds an instance of the class.
     */
    private fun awaitShown(steps: LoanStepsActivity, cls: Class<out Fragment>) {
        repeat(100) {
            run.settle(1)
            if (cls.isInstance(steps.supportFragmentManager.findFragmentById(R.id.fragmentContainer))) return
        }
        // The failure message names what the container holds and any dialog texts, to show where
        // the flow stopped.
        throw AssertionError("${cls.simpleName} not shown; shown: ${steps.supportFragmentManager.findFragmentById(R.id.fragmentContainer)}; dialog: ${run.dialogTexts()}")
    }
}
