/*
 * Covers the journey from the loan agreement to the disbursal, plus the rejection paths, with
 * Robolectric against AppRun's backend. Each test gets a token over HTTP with login. advance then
 * answers each module, reading the next one from the step's own reply, until the target module or
 * state shows. open then signs in through the screens, so the router starts the step's activity,
 * which is built from the started intent and driven through its binding. Where a test needs it,
 * backend settings such as the processing delay or the clock are changed between these calls.
 */
package com.torlano.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torlano.R
import com.torlano.start.AppRun
import com.torlano.ui.ActivityAccountDisbursal
import com.torlano.ui.ActivityFinalDisbursal
import com.torlano.ui.ActivityLoanRejection
import com.torlano.ui.ActivityRepayment
import com.torlano.ui.ActivityTechnicalIssue
import com.torlano.ui.ActivityVideoKyc
import com.torlano.ui.ActivityVkycStatus
import com.torlano.ui.ActivityWelcome
import com.torlano.ui.LoanAggrementActivity
import com.torlano.ui.PdfActivity
import com.torlano.ui.VideokycStatusActivity
import com.torlano.ui.WebViewActivity
import com.torlano.ui.WebViewVkyc
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Clock
import java.time.Duration

/**
 * The loan agreement and its signing, video KYC, the money's transfer and the rejections, against
 * stubs/backend: the customer is moved to the step by HTTP calls, then logs in through the screens
 * so that the router (StateNavigator) opens the step's screen, which is driven through its views.
 */
@RunWith(RobolectricTestRunner::class)
class AgreementDisbursalTest {
    @get:Rule
    val run = AppRun()
    /**
     * One client serves every direct call; the token goes into each request separately.
     */
    private val http = OkHttpClient()
    /**
     * The default customer for advance and open; advance always reads its OTPs and captcha for
     * this number.
     */
    private val mobile = "9876543210"

    @Test
    fun agreementOpensAndIsSignedWithTheSmsCode() {
        // At documents-upload the router opens the agreement screen.
        advance(login(mobile), "documents-upload")
        val screen = open(LoanAggrementActivity::class.java)
        // Viewing the agreement starts PdfActivity.
        screen.binding.txtViewAgreement.performClick()
        assertNotNull(run.awaitStarted(PdfActivity::class.java))

        screen.binding.btnGetCode.performClick()
        // The get-code button turns invisible once the send request has been answered.
        // awaitTrue(150) polls for that, so the OTP read next is the one just issued.
        run.awaitTrue(150) { screen.binding.btnGetCode.visibility == View.INVISIBLE }
        screen.binding.etOtp.setText(run.backend.lastOtp(mobile, "esign"))
        screen.binding.actionButton.performClick()
        val vkyc = run.awaitStarted(ActivityVideoKyc::class.java)
        assertTrue(vkyc.getStringExtra("vkyc_url")!!.contains("kyc-session/video/"))
    }

    // Signing's error path: the third wrong code puts signing into error recovery; its Retry opens
    // signing again and a code sent anew signs.
    @Test
    fun threeWrongSigningCodesEndInRecoveryAndAResentCodeSigns() {
        advance(login(mobile), "documents-upload")
        val screen = open(LoanAggrementActivity::class.java)
        screen.binding.btnGetCode.performClick()
        run.awaitTrue(150) { screen.binding.btnGetCode.visibility == View.INVISIBLE }
        // Whatever the real code is, the value used here differs from it.
        val wrong = if (run.backend.lastOtp(mobile, "esign") == "000000") "111111" else "000000"
        repeat(3) {
            screen.binding.etOtp.setText(wrong)
            screen.binding.actionButton.performClick()
            // Waits for the button to be enabled again, so each attempt's reply arrives before the
            // next attempt is typed.
            run.awaitTrue(150) { screen.binding.actionButton.isEnabled }
        }
        // dialogTexts can be null when no dialog is shown; comparing with true covers that.
        run.awaitTrue(150) { run.dialogTexts()?.contains("Too many incorrect OTP attempts. Please try again.") == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnTryAgain).performClick()
        run.settle()

        // Moves the main looper's clock 31 seconds ahead, so tasks delayed within that time run
        // before resendOtp is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        screen.binding.resendOtp.performClick()
        run.settle()
        // Read after the resend, so this is the new code.
        screen.binding.etOtp.setText(run.backend.lastOtp(mobile, "esign"))
        screen.binding.actionButton.performClick()
        assertNotNull(run.awaitStarted(ActivityVideoKyc::class.java))
    }

    @Test
    fun videoKycSessionEndsInTheResultDeepLink() {
        advance(login(mobile), "vkyc-redirect")
        val screen = open(ActivityVideoKyc::class.java)
        screen.binding.btnStartVkyc.performClick()
        val webIntent = run.awaitStarted(WebViewVkyc::class.java)
        val url = webIntent.getStringExtra("web_url")!!
        // The web activity is built from the intent the router started, so it opens the session
        // URL.
        val web = Robolectric.buildActivity(WebViewVkyc::class.java, webIntent).setup().get()

        // The provider's page: its Done link is what the WebView would follow.
        val page = http.newCall(Request.Builder().url(url).build()).execute().body!!.string()
        // The href of the element with id "done" is the link the page ends on.
        val done = Regex("id=\"done\" href=\"([^\"]+)\"").find(page)!!.groupValues[1]
        val client = shadowOf(web.binding.webViewVkyc).webViewClient
        // Returning true means the app takes the link itself instead of loading it.
        assertTrue(client.shouldOverrideUrlLoading(web.binding.webViewVkyc, AppRun.webRequest(done)))

        // The intent the link started is an ACTION_VIEW deep link.
        val deepLink = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, deepLink.action)
        val handler = RuntimeEnvironment.getApplication().packageManager.resolveActivity(deepLink, 0)
        // The manifest resolves the deep link to VideokycStatusActivity.
        assertEquals(VideokycStatusActivity::class.java.name, handler?.activityInfo?.name)
        // The web screen finishes once it has handed the link on.
        assertTrue(web.isFinishing)
    }

    @Test
    fun videoKycResultIsConfirmedAndRouterMovesOn() {
        advance(login(mobile), "vkyc-redirect")
        open(ActivityVideoKyc::class.java)
        // A "cancel" result shows the failure text and hides the button that would carry on.
        val failed = vkycResult("cancel")
        assertEquals(failed.getString(R.string.vkyc_fail), (failed.binding.tertiary as TextView).text.toString())
        assertEquals(View.GONE, (failed.binding.secondary as View).visibility)

        // A "success" result shows the success description. The click below sends the
        // confirmation.
        val done = vkycResult("success")
        assertEquals(done.getString(R.string.vkyc_success_desc), (done.binding.quaternary as TextView).text.toString())
        (done.binding.secondary as View).performClick()
        // The router opens the waiting page only once the backend has taken the confirmation.
        assertNotNull(run.awaitStarted(ActivityVkycStatus::class.java))
    }

    @Test
    fun waitingScreenMovesOnOnceTheVideoKycIsApproved() {
        advance(login(mobile), "vkyc-redirect")
        open(ActivityVideoKyc::class.java)
        (vkycResult("success").binding.secondary as View).performClick()
        // The waiting screen is built from the intent the router started.
        val screen = Robolectric.buildActivity(ActivityVkycStatus::class.java, run.awaitStarted(ActivityVkycStatus::class.java)).setup().get()
        screen.binding.secondary.performClick()
        // The disbursal screen is opened with loan_status "process".
        assertEquals("process", run.awaitStarted(ActivityFinalDisbursal::class.java).getStringExtra("loan_status"))
    }

    // While the transfer runs, the screen asks again after the time the backend names.
    @Test
    fun disbursalInProgressWaitsForTheTransferThenOpensTheConfirmation() {
        advance(login(mobile), "vkyc-waiting-gratification")
        // With a 1500 ms processing delay the transfer is still running at first, so the screen
        // has to ask again before it can move on.
        run.backend.setProcessingDelayMillis(1500)
        val screen = open(ActivityFinalDisbursal::class.java)
        screen.binding.first.performClick()
        assertNotNull(run.awaitStarted(ActivityAccountDisbursal::class.java))
    }

    @Test
    fun disbursalConfirmationShowsTheLoanAndLeadsToRepayment() {
        advance(login(mobile), "vkyc-waiting-gratification")
        open(ActivityFinalDisbursal::class.java).binding.first.performClick()
        val screen = Robolectric.buildActivity(ActivityAccountDisbursal::class.java, run.awaitStarted(ActivityAccountDisbursal::class.java)).setup().get()
        // The repayment date is filled once the reply has arrived; the other fields are read only
        // after that.
        run.awaitTrue(150) { screen.binding.txtRepaymentDate.text.isNotEmpty() }
        // The account number 123456789012, sent by advance, is shown masked: eight X's and its
        // last four digits.
        assertEquals("XXXXXXXX9012", screen.binding.txtBankAccount.text.toString())
        // The label is the first child of the account field's parent.
        val accountLabel = (screen.binding.txtBankAccount.parent as ViewGroup).getChildAt(0) as TextView
        assertEquals("Account number", accountLabel.text.toString())
        // The amount is shown with the rupee sign and two decimals.
        assertEquals("₹49000.00", screen.binding.txtLoanAmount.text.toString())
        screen.binding.btnOkay.performClick()
        assertNotNull(run.awaitStarted(ActivityRepayment::class.java))
        // Okay starts the repayment screen and finishes this one.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun customerWithoutCreditRecordSeesTheRejectionAndContactPage() {
        // This number reaches the TERMINATED state, and the rejection screen is shown for it.
        val unknown = "9012345678"
        advance(login(unknown), "TERMINATED")
        val screen = open(ActivityLoanRejection::class.java, unknown)
        // The contact link becomes visible only after the screen's reply arrives.
        run.awaitTrue(150) { screen.binding.txtContactUs.visibility == View.VISIBLE }
        screen.binding.txtContactUs.performClick()
        // The contact link opens WebViewActivity with the contact page's address.
        assertEquals("https://app.example/contact", run.awaitStarted(WebViewActivity::class.java).getStringExtra("web_url"))
        screen.binding.btnClose.performClick()
        assertTrue(screen.isFinishing)
    }

    // The transfer to a bank that the payout cannot reach is interrupted on the server.
    @Test
    fun interruptedTransferShowsTechnicalIssueAndRetryAsksAgain() {
        // This bank name and IFSC go into capture-bank-details, so the server interrupts the
        // transfer.
        advance(login(mobile), "vkyc-waiting-gratification", bank = "Rural Test Bank" to "RTBK0000001")
        open(ActivityFinalDisbursal::class.java).binding.first.performClick()
        val screen = Robolectric.buildActivity(ActivityTechnicalIssue::class.java, run.awaitStarted(ActivityTechnicalIssue::class.java)).setup().get()
        // The screen's second button asks again.
        screen.binding.second.performClick()
        // Still interrupted: the router opens the page afresh and closes this one.
        assertNotNull(run.awaitStarted(ActivityTechnicalIssue::class.java))
        assertTrue(screen.isFinishing)
    }

    // The router's TERMINATED branches: a rejected customer may apply again after the waiting time.
    @Test
    fun rejectedCustomerIsOfferedANewJourneyAfterTheWaitingTime() {
        val unknown = "9012345678"
        advance(login(unknown), "TERMINATED")
        // The backend's clock is moved 31 days ahead of the system clock before the customer signs
        // in again.
        run.backend.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(31)))
        signIn(unknown)
        // The router opens the welcome screen with isEligibleToReapply set.
        assertEquals(true, run.awaitStarted(ActivityWelcome::class.java).getBooleanExtra("isEligibleToReapply", false))
    }

    // --- helpers ---------------------------------------------------------------------------------

    /** Logs in through the screens; the router then opens the customer's step, which is built. */
    private fun <T : Activity> open(cls: Class<T>, number: String = mobile): T {
        // Signs in through the screens, waits for the router to start cls, and builds it from that
        // intent.
        signIn(number)
        return Robolectric.buildActivity(cls, run.awaitStarted(cls)).setup().get()
    }

    private fun signIn(number: String) = run.logIn(number)

    private fun vkycResult(status: String): VideokycStatusActivity {
        // The deep link carries only the status; the activity is built from it directly.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/vkyc?status=$status"))
        return Robolectric.buildActivity(VideokycStatusActivity::class.java, link).setup().get()
    }

    // --- the backend over HTTP ---------------------------------------------------------------------

    private fun call(token: String?, method: String, path: String, body: String? = null): okhttp3.Response {
        val builder = Request.Builder().url(run.backend.baseUrl() + path)
        // With a null token the request goes out without xcc-auth, as the login calls do.
        if (token != null) builder.header("xcc-auth", token)
        // GET goes without a body. Other methods always get a JSON body, empty when none is given,
        // because OkHttp refuses a POST without one.
        builder.method(method, if (method == "GET") null else (body ?: "").toRequestBody("application/json".toMediaType()))
        return http.newCall(builder.build()).execute()
    }

    /**
     * The body is read before the check, so the IllegalStateException names the method, path, code
     * and server text.
     */
    private fun json(token: String?, method: String, path: String, body: String? = null): JsonObject =
        call(token, method, path, body).use { r ->
            val text = r.body!!.string()
            check(r.isSuccessful) { "$method $path: ${r.code} $text" }
            JsonParser.parseString(text).asJsonObject
        }

    private fun login(number: String): String {
        // The initiate call must succeed. The submit goes through call because the token is read
        // from the xcc-auth response header; its status is not checked here.
        json(null, "POST", "auth/initiate-otp", """{"mobileNumber":"$number","countryCode":"+91"}""")
        val otp = run.backend.lastOtp(number, "login")
        return call(null, "POST", "auth/submit-otp",
            """{"mobileNumber":"$number","countryCode":"+91","otp":"$otp","deviceDetails":"{\"model\":\"test\"}"}""")
            .use { it.header("xcc-auth")!! }
    }

    /** The workflow's state and module (name, data) as customer/state and every step reply give them. */
    private fun workflow(reply: JsonObject): Map<String, Any?> {
        // data and module must be present. A missing module data gives null through the safe call.
        val data = reply["response"].asJsonObject["data"].asJsonObject
        val module = data["module"].asJsonObject
        return mapOf("state" to data["state"].asString, "name" to module["name"].asString, "data" to module["data"]?.asJsonObject)
    }

    /**
     * state reads customer/state once; advance uses it only for its first look.
     */
    private fun state(token: String) = workflow(json(token, "GET", "customer/state"))

    /**
     * Takes the customer's steps, as the screens would, until a reply shows [target] (a module or
     * a state). A step that waits on others moves on at the request after the reply that showed it.
     */
    private fun advance(token: String, target: String, bank: Pair<String, String> = "State Bank of India" to "SBIN0001234") {
        // At most 30 replies are taken. Because repeat is inline, the return inside it ends
        // advance, and error runs only when the target never showed.
        var s = state(token)
        repeat(30) {
            // The target is matched against both the module name and the state, so "TERMINATED"
            // works as a target.
            if (s["name"] == target || s["state"] == target) return
            // Any state other than WAITING_FOR_INPUT that is not the target stops the run and
            // reports the last reply.
            check(s["state"] == "WAITING_FOR_INPUT") { "journey stopped at $s" }
            // Module data may be absent. Only the selfie and offer branches use it and require it.
            val data = s["data"] as JsonObject?
            val reply = when (s["name"]) {
                "create-customer" -> json(token, "POST", "customer/create-customer-application", """{"latitude":12.97,"longitude":77.59}""")
                "external-bre0" -> json(token, "POST", "log-app-consent/initial-app-permission", """{"latitude":12.97,"longitude":77.59}""")
                "fetch-pan" -> json(token, "POST", "user-kyc/fetch-pan", """{"pan":"ABCPK1234F"}""")
                "confirm-pan" -> json(token, "POST", "user-kyc/confirm-pan", """{"pan":"ABCPK1234F","status":"CONFIRMED"}""")
                "init-okyc" -> json(token, "POST", "user-kyc/init-kyc",
                    """{"aadhaar":"234567890125","captcha":"${run.backend.lastCaptcha(mobile)}"}""")
                "authenticate-okyc" -> json(token, "POST", "user-kyc/authenticate-okyc", """{"otp":"${run.backend.lastOtp(mobile, "aadhaar")}"}""")
                "aadhaar-details-display" -> json(token, "POST", "user-kyc/confirm-aadhaar", """{"aadhaar":"234567890125","status":"CONFIRMED"}""")
                "selfie" -> {
                    // The module's photo is sent as both images.
                    val photo = data!!["photo"].asString
                    val score = json(token, "POST", "user-kyc/face-match/score", """{"aadhaarImage":"$photo","selfieImage":"$photo"}""")
                        .getAsJsonObject("response")["faceMatchScore"].asDouble
                    // The score is sent as a whole-number percentage, so 0.92 becomes 92.
                    json(token, "POST", "user-kyc/capture-selfie", """{"faceMatchScore":${(score * 100).toInt()}}""")
                }
                "personal-details" -> {
                    // The email is verified before the personal details are sent. Here the income
                    // is the 0–15000 range.
                    json(token, "GET", "customer/verify-email?email=asha@example.com")
                    json(token, "POST", "user-kyc/personal-details", """{"customer":{"email":"asha@example.com",
                        "employmentType":"SALARIED","maritalStatus":"SINGLE","annualIncome":{"type":"RANGE","value":{"min":0,"max":15000}}},
                        "application":{"loanPurpose":"Education","references":[{"name":"Ravi","relation":"Brother","mobileNumber":"9123456780"}]}}""")
                }
                "external-ckyc-linkage" -> {
                    // The CKYC code is requested first, so the backend has one recorded to read.
                    json(token, "GET", "ckyc/get-otp")
                    json(token, "POST", "ckyc/submit-otp", """{"otp":"${run.backend.lastOtp(mobile, "ckyc")}"}""")
                }
                "loan-offer-display" -> json(token, "POST", "loan-offer/acceptance", acceptance(data!!))
                "capture-bank-details" -> json(token, "POST", "user-kyc/capture-bank-details", """{"useExistingAcc":"CREATE_NEW",
                    "acc_details":{"accountNumber":"123456789012","ifsc":"${bank.second}","accountType":"SAVINGS","bankName":"${bank.first}"}}""")
                "documents-upload" -> {
                    // A signing code is generated first, then the last recorded "esign" OTP is
                    // submitted with it.
                    json(token, "POST", "loan-document/generate-doc-signing-otp")
                    json(token, "POST", "loan-document/submit-doc-signing-otp",
                        """{"otp":"${run.backend.lastOtp(mobile, "esign")}","userSigningDetails":{"ipAddress":"N/A"}}""")
                }
                "vkyc-redirect" -> json(token, "POST", "user-kyc/vkyc-redirect-confirmation?isSuccessful=true")
                else -> json(token, "GET", "customer/state")
            }
            // The next module is read from the step's own reply. Modules with no branch re-read
            // customer/state, which is how a step that waits on others moves on at the next
            // request.
            s = workflow(reply)
        }
        error("$target not reached: $s")
    }

    /** The acceptance of the offer shown, figure by figure. */
    private fun acceptance(data: JsonObject): String {
        // Only the first product and its first offer are accepted.
        val product = data.getAsJsonArray("productLoanOffers")[0].asJsonObject
        val offer = product.getAsJsonArray("offers")[0].asJsonObject
        // Each amortization row gives one EMI period. Twelve rows give a loan_tenure of 12 and
        // twelve due dates, while emi and interest come from the first row.
        val rows = offer.getAsJsonArray("amortizationSchedules").map { it.asJsonObject }
        val tenure = offer.getAsJsonObject("loanTenure")
        // JsonElements are interpolated through toString, so numbers keep their JSON form. Only
        // the product code and the due dates are wrapped in quotes as strings.
        return """{"accepted":{"selected_offer":{"product_code":"${product["productCode"].asString}","loan_amount":${product["loanAmount"]},
            "loan_Tenure":{"days":${tenure["days"]},"months":${tenure["months"]}}}},
            "loan_details":{"amount_disbursable":${offer["amountDisbursable"]},"emi":${rows[0]["emi"]},"interest_payable":${rows[0]["interest"]},
            "lender_processing_fee":${offer.getAsJsonObject("feeDetails").getAsJsonObject("processingFee")["amount"]},
            "loan_tenure":${rows.size},"roi":${offer.getAsJsonObject("interestRateDetails")["interestRate"]},
            "emi_due_dates":[${rows.joinToString(",") { "\"" + it["endDate"].asString + "\"" }}]}}"""
    }
}
