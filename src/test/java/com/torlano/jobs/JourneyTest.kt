/*
 * Drives the full loan journey in Robolectric: each screen is built from the intent the app itself
 * started (`next`, `build`), its fields are filled and its button clicked, and the test then waits
 * for the following screen through the `AppRun` rule. The KYC fragments share a
 * `LoanStepsActivity` host that the app may replace, so `shown` follows whichever host holds the
 * wanted fragment. OTPs, the captcha and the Aadhaar photo are read back from the backend, keyed
 * by `mobile`. The liveness server is started before the test and stopped after it, and a system
 * property points the face client at it.
 */
package com.torlano.jobs

import ai.syvevia.faceclient.ui.DTFaceActivity
import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.location.Location
import android.location.LocationManager
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.aadhaar.AadhaarOtpFragment
import app.aadhaar.AadhaarOtpFragment2
import app.aadhaar.AadhaarVerificationFragment
import app.aadhaar.PanDetailsFragment
import app.aadhaar.PanVerificationFragment
import app.aadhaar.PersonalDetailsFragment
import app.aadhaar.SelfieFragment
import com.google.gson.JsonParser
import com.torlano.R
import com.torlano.start.AppRun
import com.torlano.ui.ActivityAccountDisbursal
import com.torlano.ui.ActivityAccountVerified
import com.torlano.ui.ActivityBankAccountDetails
import com.torlano.ui.ActivityCKYC
import com.torlano.ui.ActivityEligibilityCheck
import com.torlano.ui.ActivityFinalDisbursal
import com.torlano.ui.ActivityLoanSelecter
import com.torlano.ui.ActivityVideoKyc
import com.torlano.ui.ActivityVkycStatus
import com.torlano.ui.ActivityWelcome
import com.torlano.ui.LoanAggrementActivity
import com.torlano.ui.LoanStepsActivity
import com.torlano.ui.MobileNumberActivity
import com.torlano.ui.OTPActivity
import com.torlano.ui.PermissionActivity
import com.torlano.ui.VideokycStatusActivity
import com.torlano.ui.WebViewVkyc
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import prefs.PreferenceStore
import stubs.camera.StandInCamera
import stubs.camera.StandInFaceDetector
import stubs.camera.StandInTextureView
import stubs.camera.StandInYuvImage
import stubs.liveness.LivenessServer
import stubs.location.PlayLocationStandIn

/**
 * The whole journey from the mobile-number screen to the money sent, every step typed into the
 * screen that the app itself opens, against stubs/backend (and stubs/liveness for the selfie).
 * The backend is only read (OTPs, captcha, the screens' texts, the Aadhaar photo the camera shows).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PlayLocationStandIn::class, StandInCamera::class, StandInYuvImage::class, StandInFaceDetector::class, StandInTextureView::class])
class JourneyTest {
    @get:Rule
    val run = AppRun()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same number is typed at login and used as the key for every backend lookup (`lastOtp`,
     * `lastCaptcha`), so they must stay equal.
     */
    private val mobile = "9876543210"
    private val http = OkHttpClient()
    private lateinit var liveness: LivenessServer

    @Before
    fun startServers() {
        // Started with port 0, and its address is read back through `baseUrl()`, so nothing
        // depends on a fixed port.
        liveness = LivenessServer(app.getString(R.string.face_client_id), app.getString(R.string.face_client_secret)).start(0)
        System.setProperty("syvevia.api.url", liveness.baseUrl())
        // Retrofit hands callbacks to the main thread only on a VM it knows as the phone's (see SelfieTest).
        val vm = System.getProperty("java.vm.name")
        // The class is loaded while the VM name reads "Dalvik", so the platform it picks when it
        // is initialised is the phone's. The `finally` block restores the real name for everything
        // else, even if loading throws.
        System.setProperty("java.vm.name", "Dalvik")
        try { Class.forName("retrofit2.Platform") } finally { System.setProperty("java.vm.name", vm) }
    }

    @After
    fun stopServers() {
        // Cleared before the shutdown, so a later test never sees the address of a stopped server.
        System.clearProperty("syvevia.api.url")
        liveness.shutdown()
    }

    @Test
    fun fromLoginToMoneySent() {
        // Log in.
        val number = build(MobileNumberActivity::class.java, Intent())
        number.binding.editText.setText(mobile)
        number.binding.checkBox.isChecked = true
        number.binding.button.performClick()
        val otp = next(OTPActivity::class.java)
        val boxes = listOf(otp.binding.otpInput1, otp.binding.otpInput2, otp.binding.otpInput3, otp.binding.otpInput4)
        // Each character of the OTP goes into its own box, in order. There are four boxes, so an
        // OTP longer than four characters would fail here on the list index.
        run.backend.lastOtp(mobile, "login").forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        otp.binding.verifyButton.performClick()
        val welcome = next(ActivityWelcome::class.java)

        // Welcome, permissions, eligibility.
        (welcome.binding.secondary as TextView).performClick()
        val permissions = next(PermissionActivity::class.java)
        // Granted before the button is pressed, so these permissions are already held when the
        // screen acts on the click.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
        permissions.binding.checkboxConfirm.isChecked = true
        // A fix stamped with the current time, fed to the same `LocationManager` the screen uses,
        // so a location request has a fresh position to find.
        val fix = Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 12.9716; longitude = 77.5946; time = System.currentTimeMillis() }
        shadowOf(permissions.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        permissions.binding.btnAllowAccess.performClick()
        next(ActivityEligibilityCheck::class.java).findViewById<Button>(R.id.btnAllowAccess)!!.performClick()

        // KYC: PAN, Aadhaar, selfie, personal details.
        var steps = next(LoanStepsActivity::class.java)
        // `shown` may return a newly started host, so `steps` is reassigned each time and every
        // later lookup starts from the current host.
        val pan = shown<PanVerificationFragment>(steps).also { steps = it.first }.second
        (pan.binding!!.editText as EditText).setText("ABCPK1234F")
        (pan.binding!!.checkBox as CheckBox).isChecked = true
        (pan.binding!!.button as Button).performClick()
        steps = shown<PanDetailsFragment>(steps).first
        steps.findViewById<Button>(R.id.btnContinue)!!.performClick()
        val aadhaar = shown<AadhaarOtpFragment>(steps).also { steps = it.first }.second
        aadhaar.binding.etAadharNumber.setText("234567890125")
        // The captcha the backend issued to this number, typed back as the user would type it.
        aadhaar.binding.etCaptchaInput.setText(run.backend.lastCaptcha(mobile))
        aadhaar.binding.cbConsent.isChecked = true
        aadhaar.binding.btnContinue.performClick()
        val aadhaarOtp = shown<AadhaarOtpFragment2>(steps).also { steps = it.first }.second
        val digits = aadhaarOtp.binding!!.let { listOf(it.otp1, it.otp2, it.otp3, it.otp4, it.otp5, it.otp6) }
        // The Aadhaar OTP fills six boxes, one character each, like the four-box login OTP.
        run.backend.lastOtp(mobile, "aadhaar")!!.forEachIndexed { i, c -> digits[i].setText(c.toString()) }
        aadhaarOtp.binding!!.submitButton.performClick()
        val details = shown<AadhaarVerificationFragment>(steps).also { steps = it.first }.second
        (details.binding.checkBox as CheckBox).isChecked = true
        (details.binding.button as Button).performClick()
        val selfie = shown<SelfieFragment>(steps).also { steps = it.first }.second
        // Installed before the click, so the face screen's camera shows the photo on the
        // customer's Aadhaar record, the face that the liveness check should match.
        StandInCamera.install(app, StandInCamera.portrait(aadhaarPhoto()))
        selfie.binding!!.checkBox.isChecked = true
        selfie.binding!!.button.performClick()
        val face = Robolectric.buildActivity(DTFaceActivity::class.java, run.awaitStarted(DTFaceActivity::class.java)).setup().get()
        // Each round clicks capture only while the button is visible and enabled. The wait ends
        // once the face activity is finishing.
        run.awaitTrue {
            face.findViewById<View>(R.id.capture_button)?.takeIf { it.isShown && it.isEnabled }?.performClick()
            face.isFinishing
        }
        // The result arrives as a dialog. Its button is clicked to move on to personal details.
        run.awaitTrue { run.dialogTexts()?.contains("Selfie verified") == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnTryAgain).performClick()
        val personal = shown<PersonalDetailsFragment>(steps).also { steps = it.first }.second
        run.submitPersonalDetails(personal)

        // CKYC, offer, bank account.
        val ckyc = next(ActivityCKYC::class.java)
        ckyc.binding.btnGetCode.performClick()
        // Gives the code request time to complete before its OTP is read from the backend.
        run.settle(10)
        ckyc.binding.etOtp.setText(run.backend.lastOtp(mobile, "ckyc"))
        ckyc.binding.checkboxConfirm.isChecked = true
        ckyc.binding.btnVerify.performClick()
        val offer = next(ActivityLoanSelecter::class.java)
        offer.binding.cbConsent.isChecked = true
        offer.binding.confirmAndVerifyBank.performClick()
        val bank = next(ActivityBankAccountDetails::class.java)
        run.settle(10) // the bank names arrive
        bank.binding.checkboxConfirm.isChecked = true
        // The account number is typed twice, identically. Its last four digits, 9012, are what the
        // disbursal screen shows at the end.
        bank.binding.etIFSC.setText("SBIN0001234")
        bank.binding.etAccountNumber.setText("123456789012")
        bank.binding.etAccountHolderBank.setText("State Bank of India")
        bank.binding.etConfirmAccountNumber.setText("123456789012")
        bank.binding.btnSendOTP.performClick()
        next(ActivityAccountVerified::class.java).findViewById<View>(R.id.confirmAndVerifyBank).performClick()

        // Agreement and e-sign, video KYC.
        val agreement = next(LoanAggrementActivity::class.java)
        agreement.binding.btnGetCode.performClick()
        // The button going invisible is taken as the sign that the e-sign code was sent, so the
        // OTP can be read.
        run.awaitTrue { agreement.binding.btnGetCode.visibility == View.INVISIBLE }
        agreement.binding.etOtp.setText(run.backend.lastOtp(mobile, "esign"))
        agreement.binding.actionButton.performClick()
        next(ActivityVideoKyc::class.java).binding.btnStartVkyc.performClick()
        val webIntent = run.awaitStarted(WebViewVkyc::class.java)
        val web = Robolectric.buildActivity(WebViewVkyc::class.java, webIntent).setup().get()
        // The video-KYC page is fetched directly over HTTP, outside the WebView, so its "done"
        // link can be pulled out with the regex.
        val page = http.newCall(Request.Builder().url(webIntent.getStringExtra("web_url")!!).build()).execute().use { it.body!!.string() }
        val done = Regex("id=\"done\" href=\"([^\"]+)\"").find(page)!!.groupValues[1]
        // The WebView client must return `true` for the done link, meaning the app handles that
        // URL itself rather than loading it.
        assertTrue(shadowOf(web.binding.webViewVkyc).webViewClient.shouldOverrideUrlLoading(web.binding.webViewVkyc, AppRun.webRequest(done)))
        // Started activities are drained until the first `ACTION_VIEW` intent, the deep link. Any
        // intents before it are dropped. If none is found, `first` throws
        // `NoSuchElementException`.
        val deepLink = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        (build(VideokycStatusActivity::class.java, deepLink).binding.secondary as View).performClick()
        next(ActivityVkycStatus::class.java).binding.secondary.performClick()

        // Disbursal.
        next(ActivityFinalDisbursal::class.java).binding.first.performClick()
        val sent = next(ActivityAccountDisbursal::class.java)
        run.awaitTrue { sent.binding.txtRepaymentDate.text.isNotEmpty() }
        // Only the last four digits of the account stay readable.
        assertEquals("XXXXXXXX9012", sent.binding.txtBankAccount.text.toString())
        assertEquals("₹49000.00", sent.binding.txtLoanAmount.text.toString())
    }

    // ---------------------------------------------------------------------------------------------

    private fun <T : android.app.Activity> build(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The screen the app starts next, built from the intent it started it with. */
    private fun <T : android.app.Activity> next(cls: Class<T>): T = build(cls, run.awaitStarted(cls))

    /** Waits until the steps host shows T, in this host or in one the app starts afresh. */
    private inline fun <reified T : Fragment> shown(steps: LoanStepsActivity): Pair<LoanStepsActivity, T> {
        // `host` changes whenever the app starts a fresh steps activity, and the returned pair
        // carries it back to the caller.
        var host = steps
        // Up to 150 rounds, each settling once, before giving up.
        repeat(150) {
            val fragment = host.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
            if (fragment is T) return host to fragment
            // A newly started host is built from its own intent, and later rounds look in that
            // host's container.
            run.nextStarted(LoanStepsActivity::class.java)?.let { host = build(LoanStepsActivity::class.java, it) }
            run.settle(1)
        }
        // The failure message names what the container holds instead and any open dialog text,
        // which helps find where the journey stopped.
        throw AssertionError("${T::class.java.simpleName} not shown; shown: ${host.supportFragmentManager.findFragmentById(R.id.fragmentContainer)}; dialog: ${run.dialogTexts()}")
    }

    private fun get(path: String): String {
        // The `xcc-auth` value the app stored at login authenticates the call. The `!!` fails if
        // it is read before login has stored it.
        val request = Request.Builder().url(run.backend.baseUrl() + path).header("xcc-auth", PreferenceStore(app).getString("xcc-auth")!!).build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    /** The photo on the customer's Aadhaar record: what the stand-in camera shows. */
    private fun aadhaarPhoto() = JsonParser.parseString(get("customer/state")).asJsonObject.getAsJsonObject("response")
        .getAsJsonObject("data").getAsJsonObject("module").getAsJsonObject("data")["photo"].asString
        .let { Base64.decode(it, Base64.DEFAULT) }.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
}
