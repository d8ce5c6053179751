/*
 * Drives the KYC steps of the loan journey with Robolectric against the backend that the AppRun
 * rule exposes as run.backend. Each test puts a customer at one workflow module with direct OkHttp
 * calls and logs in through the app's own screens, so the router starts that module's activity. It
 * then works the screen's views and checks the next fragment, dialog, started intent or backend
 * record. reach sets a step up in a fixed order: httpLogin gets a token, advance answers each
 * module's request until customer/state names the target, and only then does run.logIn start the
 * app's login. The two numbers in the companion separate the customers of the OKYC and DigiLocker
 * tests.
 */
package com.torlano.jobs

import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.aadhaar.AadhaarOtpFragment
import app.aadhaar.AadhaarOtpFragment2
import app.aadhaar.AadhaarVerificationFragment
import app.aadhaar.DigiLockerFragment
import app.aadhaar.PersonalDetailsFragment
import app.network.ApiSuccess
import app.network.EmptyInstance
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torlano.R
import com.torlano.models.CustomerStateResponse
import com.torlano.start.AppRun
import com.torlano.ui.ActivityCKYC
import com.torlano.ui.ActivityLoanSelecter
import com.torlano.ui.DigilockerStatusActivity
import com.torlano.ui.LoanStepsActivity
import com.torlano.ui.WebViewActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.webkit.WebView

/**
 * The Aadhaar, DigiLocker, personal-details and CKYC steps against
 * stubs/backend: the customer is moved to the step over HTTP, logs in through the screens, the
 * router opens the step, and the test types into it.
 */
@RunWith(RobolectricTestRunner::class)
class AadhaarCkycTest {
    @get:Rule
    val run = AppRun()
    /**
     * One client serves every direct call. It holds no token; each request that needs one sets its
     * own xcc-auth header.
     */
    private val http = OkHttpClient()

    @Test
    fun aadhaarNumberAndCaptchaSendTheOtp() {
        val steps = openStep(OKYC, "init-okyc")
        val screen = fragmentOf<AadhaarOtpFragment>(steps)
        screen.binding.etAadharNumber.setText(AADHAAR)
        // The captcha answer is taken from the backend's record of the last captcha it issued for
        // this number, so the screen sends the value the backend will accept.
        screen.binding.etCaptchaInput.setText(run.backend.lastCaptcha(OKYC))
        screen.binding.cbConsent.isChecked = true
        screen.binding.btnContinue.performClick()
        // The click's request completes on its own time, so awaitFragment polls until the OTP
        // screen replaces the form. Only after that is the backend's Aadhaar OTP for this number
        // checked.
        awaitFragment<AadhaarOtpFragment2>(steps)
        assertNotNull(run.backend.lastOtp(OKYC, "aadhaar"))
    }

    @Test
    fun badAadhaarNumberIsRefusedOnTheScreenAndAWrongCaptchaByTheBackend() {
        val steps = openStep(OKYC, "init-okyc")
        val screen = fragmentOf<AadhaarOtpFragment>(steps)
        screen.binding.cbConsent.isChecked = true
        screen.binding.etCaptchaInput.setText("wrong")
        // Sets the number, submits, runs run.settle(10), then returns all text shown in the
        // window, so each message is found wherever the layout puts it.
        val shownFor = { number: String ->
            screen.binding.etAadharNumber.setText(number)
            screen.binding.btnContinue.performClick()
            run.settle(10)
            AppRun.texts(steps.window.decorView)
        }
        // The cases run in order on the same screen. An empty field gives the required message.
        assertTrue(shownFor("").contains(steps.getString(R.string.aadhaar_number_required)))
        // Eleven digits give the 12-digit message.
        assertTrue(shownFor("23456789012").contains(steps.getString(R.string.aadhaar_number_12_digit)))
        // Twelve characters with a letter give the format message.
        assertTrue(shownFor("23456789012a").contains(steps.getString(R.string.invalid_aadhaar_number_format)))
        // Only the valid number passes the screen's checks and reaches the backend, which refuses
        // the captcha "wrong".
        assertTrue(shownFor(AADHAAR).contains("The captcha does not match. Please try again."))
        // No Aadhaar OTP is recorded for this number, because no submission got past the captcha.
        assertNull(run.backend.lastOtp(OKYC, "aadhaar"))
    }

    @Test
    fun aadhaarOtpShowsTheAadhaarDetails() {
        val steps = openStep(OKYC, "authenticate-okyc")
        val screen = fragmentOf<AadhaarOtpFragment2>(steps)
        // Six boxes each take one digit, so the OTP read below must have six characters.
        val boxes = screen.binding!!.let { listOf(it.otp1, it.otp2, it.otp3, it.otp4, it.otp5, it.otp6) }
        // The i-th character of the OTP goes into the i-th box.
        run.backend.lastOtp(OKYC, "aadhaar")!!.forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        screen.binding!!.submitButton.performClick()
        val details = awaitFragment<AadhaarVerificationFragment>(steps)
        assertEquals("Asha Kumar", (details.binding.txtName as TextView).text.toString())
    }

    @Test
    fun thirdWrongAadhaarOtpOffersARetryFromANewCaptcha() {
        val steps = openStep(OKYC, "authenticate-okyc")
        val screen = fragmentOf<AadhaarOtpFragment2>(steps)
        val boxes = screen.binding!!.let { listOf(it.otp1, it.otp2, it.otp3, it.otp4, it.otp5, it.otp6) }
        // Whatever the real OTP is, the value used here differs from it.
        val wrong = if (run.backend.lastOtp(OKYC, "aadhaar") == "111111") "222222" else "111111"
        // Three wrong submissions, each followed by a settle, reach the limit that the error
        // dialog reports.
        repeat(3) {
            wrong.forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
            screen.binding!!.submitButton.performClick()
            run.settle(10)
        }
        val first = steps.supportFragmentManager.findFragmentByTag("OtpErrorDialog") as DialogFragment
        assertTrue(AppRun.texts(first.dialog!!.window!!.decorView).contains("Too many incorrect OTP attempts. Please try again."))
        // A retry whose reply finds the step still in error ends the wait and shows the error again.
        first.dismiss()
        // The view model's reply LiveData is fed by hand; the unchecked cast lets the test post
        // any reply. EmptyInstance first puts the screen into its waiting state, which the
        // progress dialog shows.
        val retryReplies = screen.getViewModel().updateErrorMessageResponse as MutableLiveData<Any>
        retryReplies.value = EmptyInstance
        run.settle(2)
        assertNotNull(steps.supportFragmentManager.findFragmentByTag("ProgressDialogFragment"))
        // The token is the one that the app's own login saved in its preference store.
        val token = prefs.PreferenceStore(steps).getString("xcc-auth")!!
        // A real customer/state reply, parsed into the app's model, still has the step in error.
        // The screen closes the progress dialog and shows the OTP error dialog again.
        retryReplies.value = ApiSuccess(Gson().fromJson(get("customer/state", token), CustomerStateResponse::class.java))
        run.settle(2)
        assertNull(steps.supportFragmentManager.findFragmentByTag("ProgressDialogFragment"))
        val dialog = steps.supportFragmentManager.findFragmentByTag("OtpErrorDialog") as DialogFragment
        // Try again makes the router start LoanStepsActivity at init-okyc and pass the step data
        // along.
        dialog.dialog!!.findViewById<Button>(R.id.btnTryAgain).performClick()
        val again = run.awaitStarted(LoanStepsActivity::class.java)
        assertEquals("init-okyc", again.getStringExtra("redirection"))
        assertNotNull(again.getStringExtra("data"))
    }

    @Test
    fun confirmedAadhaarDetailsLeadToTheSelfie() {
        val steps = openStep(OKYC, "aadhaar-details-display")
        val screen = fragmentOf<AadhaarVerificationFragment>(steps)
        (screen.binding.checkBox as CheckBox).isChecked = true
        (screen.binding.button as Button).performClick()
        // The confirmation is checked where the backend records it: the selfie step that the
        // router then opens is another job's screen.
        val token = prefs.PreferenceStore(steps).getString("xcc-auth")!!
        // Polls the backend up to 100 times, 50 ms apart. Because repeat is inline, the return
        // inside it ends the whole test as passed once the module reads "selfie". The assertEquals
        // after the loop runs only when the module never got there, and it fails with the last
        // module seen.
        var module = ""
        repeat(100) {
            module = state(token).getAsJsonObject("module").get("name").asString
            if (module == "selfie") return
            Thread.sleep(50)
        }
        assertEquals("selfie", module)
    }

    @Test
    fun digiLockerContinueOpensTheDigiLockerPageAndItsReturnLink() {
        val steps = openStep(DIGILOCKER, "digilocker-redirect")
        val screen = fragmentOf<DigiLockerFragment>(steps)
        (screen.binding!!.delegate as Button).performClick()
        val web = run.awaitStarted(WebViewActivity::class.java)
        val url = web.getStringExtra("web_url")!!
        // The page is served under the backend's base URL, so get(url) below can fetch its HTML.
        assertTrue(url.startsWith(run.backend.baseUrl() + "kyc-session/digilocker/"))
        // The page's Done link is what the web flow ends on; the app hands it to its deep link.
        val done = Regex("href=\"([^\"]*status=success)\"").find(get(url))!!.groupValues[1]
        // The web activity is built from the same intent the router started.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, web).setup().get()
        val webView = page.findViewById<WebView>(R.id.webView)
        // true means the app takes the link itself instead of loading it in the WebView; the
        // intent it starts for the link is checked next.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, AppRun.webRequest(done)))
        // Takes the next started intent that no earlier await has consumed.
        val deepLink = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, deepLink.action)
        // Resolving against the manifest shows which activity declares the deep link.
        val handler = RuntimeEnvironment.getApplication().packageManager.resolveActivity(deepLink, 0)
        assertEquals(DigilockerStatusActivity::class.java.name, handler!!.activityInfo.name)
    }

    @Test
    fun digiLockerReturnConfirmsAndOpensTheAadhaarDetails() {
        openStep(DIGILOCKER, "digilocker-redirect")
        // The class is set explicitly so Robolectric can build the status activity straight from
        // the deep link.
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://app.example/successfull_digilocker_kyc?status=success"))
            .setClass(RuntimeEnvironment.getApplication(), DigilockerStatusActivity::class.java)
        val status = Robolectric.buildActivity(DigilockerStatusActivity::class.java, link).setup().get()
        status.binding.X.performClick()
        // After the click, the router starts LoanStepsActivity at aadhaar-details-display, and its
        // data carries the name that the DigiLocker record holds.
        val next = run.awaitStarted(LoanStepsActivity::class.java)
        assertEquals("aadhaar-details-display", next.getStringExtra("redirection"))
        assertTrue(next.getStringExtra("data")!!.contains("Ravi Prakash Sharma"))
    }

    @Test
    fun personalDetailsAreSavedAndCkycOpens() {
        val steps = openStep(OKYC, "personal-details")
        val screen = fragmentOf<PersonalDetailsFragment>(steps)
        // run.submitPersonalDetails fills the screen's form and sends it.
        run.submitPersonalDetails(screen)
        run.awaitStarted(ActivityCKYC::class.java)
    }

    @Test
    fun ckycCodeLinksTheKycAndOpensTheOffer() {
        // reach is used instead of openStep because at this module the router starts ActivityCKYC,
        // not LoanStepsActivity.
        val intent = reach(OKYC, "external-ckyc-linkage", ActivityCKYC::class.java)
        val ckyc = Robolectric.buildActivity(ActivityCKYC::class.java, intent).setup().get()
        ckyc.binding.btnGetCode.performClick()
        // Gives the get-code request time to finish, so the backend has recorded the CKYC OTP
        // before it is read.
        run.settle(10)
        ckyc.binding.etOtp.setText(run.backend.lastOtp(OKYC, "ckyc"))
        ckyc.binding.checkboxConfirm.isChecked = true
        ckyc.binding.btnVerify.performClick()
        run.awaitStarted(ActivityLoanSelecter::class.java)
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * Moves the customer of this number to the step over HTTP, then logs in through the screens;
     * the router opens the step's screen, which is returned (LoanStepsActivity set up).
     */
    private fun openStep(mobile: String, module: String): LoanStepsActivity {
        // The first assertion checks that the router sent the customer to the module that was
        // asked for.
        val intent = reach(mobile, module, LoanStepsActivity::class.java)
        assertEquals(module, intent.getStringExtra("redirection"))
        // setup runs the activity to its resumed state. settle(5) then lets the first requests and
        // fragment transactions finish before the caller reads the fragment container.
        return Robolectric.buildActivity(LoanStepsActivity::class.java, intent).setup().get().also { run.settle(5) }
    }

    /** The intent the router starts screen with, once the customer is at module and logs in. */
    private fun reach(mobile: String, module: String, screen: Class<out android.app.Activity>): Intent {
        // The order matters: the backend state is moved before the app logs in, so the router
        // reads the target module at login.
        val token = httpLogin(mobile)
        advance(token, mobile, module)
        run.logIn(mobile)
        return run.awaitStarted(screen)
    }

    private fun advance(token: String, mobile: String, module: String) {
        // Each call reads customer/state again, so the loop sees every move; the loop reads it
        // twice per pass, once to test and once to choose a branch.
        val at = { state(token).getAsJsonObject("module").get("name").asString }
        // Both setup requests send the same location.
        val place = json("latitude" to 12.97, "longitude" to 77.59)
        post(token, "customer/create-customer-application", place)
        post(token, "log-app-consent/initial-app-permission", place)
        // Each test number gets its own PAN.
        val pan = if (mobile == OKYC) "ABCPK1234F" else "BCDPS5678K"
        post(token, "user-kyc/fetch-pan", json("pan" to pan))
        post(token, "user-kyc/confirm-pan", json("pan" to pan, "status" to "CONFIRMED"))
        // Each branch answers its module as the screen would. A module with no branch throws, and
        // a failed request fails through call's status check.
        while (at() != module) {
            when (at()) {
                "init-okyc" -> post(token, "user-kyc/init-kyc", json("aadhaar" to AADHAAR, "captcha" to run.backend.lastCaptcha(mobile)))
                "authenticate-okyc" -> post(token, "user-kyc/authenticate-okyc", json("otp" to run.backend.lastOtp(mobile, "aadhaar")))
                "aadhaar-details-display" -> post(token, "user-kyc/confirm-aadhaar", json("aadhaar" to AADHAAR, "status" to "CONFIRMED"))
                "selfie" -> {
                    // The photo from the module data is sent as both images. The score is then
                    // sent as a whole-number percentage, so 0.92 becomes 92.
                    val photo = state(token).getAsJsonObject("module").getAsJsonObject("data").get("photo").asString
                    val score = post(token, "user-kyc/face-match/score", json("aadhaarImage" to photo, "selfieImage" to photo))
                        .getAsJsonObject("response").get("faceMatchScore").asDouble
                    post(token, "user-kyc/capture-selfie", json("faceMatchScore" to (score * 100).toInt()))
                }
                "personal-details" -> {
                    get("customer/verify-email?email=asha@example.com", token)
                    // The income range is given as min and max in a RANGE object, with one
                    // reference.
                    post(token, "user-kyc/personal-details", JsonParser.parseString(
                        """{"customer":{"email":"asha@example.com","employmentType":"SALARIED","maritalStatus":"SINGLE",
                        "annualIncome":{"type":"RANGE","value":{"min":15001,"max":30000}}},
                        "application":{"loanPurpose":"Education","references":[{"name":"Ravi","relation":"Friend","mobileNumber":"9123456780"}]}}"""
                    ).asJsonObject)
                }
                else -> throw AssertionError("cannot move on from " + at())
            }
        }
    }

    /**
     * The same JsonObject is reused for both calls. The submit therefore carries the country code
     * and number with the OTP and device details added.
     */
    private fun httpLogin(mobile: String): String {
        val number = json("countryCode" to "+91", "mobileNumber" to mobile)
        call(Request.Builder().url(run.backend.baseUrl() + "auth/initiate-otp").post(body(number)))
        number.addProperty("otp", run.backend.lastOtp(mobile, "login"))
        number.addProperty("deviceDetails", "{\"model\":\"test\"}")
        // The submit is made here and not through call, because the token comes from a response
        // header; use closes the response after the token is read.
        http.newCall(Request.Builder().url(run.backend.baseUrl() + "auth/submit-otp").post(body(number)).build()).execute().use {
            assertEquals(200, it.code)
            return it.header("xcc-auth")!!
        }
    }

    /**
     * Returns the response.data object of customer/state, which holds the module.
     */
    private fun state(token: String): JsonObject =
        get("customer/state", token).getAsJsonObject("response").getAsJsonObject("data")

    /**
     * post and get assert status 200 through call, then parse the reply as a JSON object.
     */
    private fun post(token: String, path: String, body: JsonObject): JsonObject =
        JsonParser.parseString(call(Request.Builder().url(run.backend.baseUrl() + path).header("xcc-auth", token).post(body(body)))).asJsonObject

    private fun get(path: String, token: String): JsonObject =
        JsonParser.parseString(call(Request.Builder().url(run.backend.baseUrl() + path).header("xcc-auth", token))).asJsonObject

    /**
     * Returns the raw text, used for pages that are HTML and not JSON.
     */
    private fun get(url: String): String = call(Request.Builder().url(url))

    /**
     * The body is read before the status check, so a failed assertion shows the server's text as
     * its message.
     */
    private fun call(request: Request.Builder): String = http.newCall(request.build()).execute().use {
        val text = it.body!!.string()
        assertEquals(text, 200, it.code)
        text
    }

    private fun body(o: JsonObject) = o.toString().toRequestBody("application/json".toMediaType())

    private fun json(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        // Numbers stay JSON numbers. Any other value is cast to String?, so null becomes JsonNull
        // and any other type throws ClassCastException.
        for ((k, v) in pairs) when (v) {
            is Number -> addProperty(k, v)
            else -> addProperty(k, v as String?)
        }
    }

    /**
     * The cast is unchecked, so a fragment of another type fails with ClassCastException where the
     * caller uses the result, not here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> fragmentOf(steps: LoanStepsActivity): T =
        steps.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as T

    /**
     * T is reified so that "is T" can be checked. The helper makes up to 100 passes of
     * run.settle(1), and on failure reports the fragment shown and any dialog text.
     */
    private inline fun <reified T : Fragment> awaitFragment(steps: LoanStepsActivity): T {
        repeat(100) {
            val shown = steps.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
            if (shown is T) return shown
            run.settle(1)
        }
        throw AssertionError("${T::class.java.simpleName} not shown; shown: ${fragmentOf<Fragment>(steps)}; dialog: ${run.dialogTexts()}")
    }

    private companion object {
        /**
         * The customer number used for the OKYC path.
         */
        const val OKYC = "9876543210"
        /**
         * The customer number used for the DigiLocker path.
         */
        const val DIGILOCKER = "9123456780"
        /**
         * The Aadhaar number that both the screens and advance submit.
         */
        const val AADHAAR = "234567890125"
    }
}
