/*
 * Drives the loan-servicing screens under Robolectric against the backend that AppRun exposes.
 * Each test first pushes one customer through the whole application journey over raw HTTP
 * (disburseLoan), then logs in through the app so the router opens the screen under test. The HTTP
 * helper keeps the session token it reads from each reply, so its calls must run in journey order.
 * The kit's paid flag is static, so it is reset around every test. pay() runs the checkout and
 * hands its result back to the launching screen by hand.
 */
package com.torlano.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.easebuzz.payment.kit.PWECouponsActivity
import com.torlano.R
import com.torlano.start.AppRun
import com.torlano.ui.ActivityMarkForClosure
import com.torlano.ui.ActivityPaymentFailure
import com.torlano.ui.ActivityPaymentSuccess
import com.torlano.ui.ActivityRepayment
import com.torlano.ui.ActivityRepaymentSummary
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Clock
import java.time.Duration

/**
 * The servicing of an active loan against stubs/backend: the repayment dashboard, its summary, the
 * checkout (the payment kit's stand-in, which answers unpaid unless a test sets it paid), the
 * payment result screens and the loan marked for closure.
 */
@RunWith(RobolectricTestRunner::class)
class RepaymentTest {
    /**
     * Each test reaches the backend, the in-app login and the queue of started activities through
     * this rule.
     */
    @get:Rule
    val run = AppRun()
    /**
     * The one customer every helper acts for: the backend's OTP, captcha and pay-in lookups and
     * the in-app login all key on this number.
     */
    private val mobile = "8899001122"

    @Before
    fun paymentKitAnswersUnpaid() {
        // The flag is static on the kit's activity, so without this a value left by an earlier
        // test would decide this test's checkout.
        PWECouponsActivity.setTestOutcomePaid(false)
    }

    @After
    fun resetPaymentKit() {
        // Reset again after the test, so a test that set the flag to paid never passes that
        // setting on.
        PWECouponsActivity.setTestOutcomePaid(false)
    }

    @Test
    fun dashboardShowsDueAmountAndPayNowOpensCheckoutWithPayInKey() {
        val repayment = dashboard()
        assertEquals("Meera Iyer", repayment.binding.tvUserName.text.toString())
        // The expected amount comes from the backend through the test's own session, so the check
        // holds whatever the stub computes. The screen must show it after the rupee sign in
        // Double's default format, for example 1234.0 as ₹1234.0.
        val due = call("GET", "loan/get-loan-details").getJSONObject("loanDetails").getDouble("emiDueAmount")
        assertEquals("\u20b9$due", repayment.binding.txtRepaymentAmount.text.toString())
        repayment.binding.btnMakePayment.performClick()
        val checkout = run.awaitStarted(PWECouponsActivity::class.java)
        // The checkout must carry the pay-in key that the backend issued last for this customer as
        // its access_key extra.
        assertEquals(run.backend.lastPayIn(mobile), checkout.getStringExtra("access_key"))
    }

    @Test
    fun overdueLoanShowsOverdueOnDashboard() {
        disburseLoan()
        // The backend's clock runs 40 days ahead only after disbursal, so the loan is already past
        // due when the dashboard loads it.
        run.backend.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(40)))
        val repayment = Robolectric.buildActivity(ActivityRepayment::class.java, logIn(ActivityRepayment::class.java)).setup().get()
        // Lets the dashboard's pending loads finish before its views are read.
        run.settle()
        assertEquals(View.VISIBLE, repayment.binding.txtOverdueText.visibility)
        // The actual text is the failure message, so a wrong suffix shows what the screen printed.
        assertTrue(repayment.binding.tvDaysRemaining.text.toString(), repayment.binding.tvDaysRemaining.text.endsWith("days overdue"))
    }

    @Test
    fun summaryShowsLoanAndMakePaymentAnswerReachesFailure() {
        val repayment = dashboard()
        repayment.binding.tvPaymentSchedule.performClick()
        // The schedule link starts the summary, and the started intent is built into a live
        // activity so its views can be read.
        val summary = Robolectric.buildActivity(ActivityRepaymentSummary::class.java, run.awaitStarted(ActivityRepaymentSummary::class.java)).setup().get()
        assertEquals("TLN10000001", summary.binding.txtLoanId.text.toString())
        summary.binding.btnMakePayment.performClick()
        pay(summary, run.awaitStarted(PWECouponsActivity::class.java))
        // The kit answers unpaid here, so the summary's payment must also end on the failure
        // screen.
        run.awaitStarted(ActivityPaymentFailure::class.java)
    }

    @Test
    fun checkoutAnswersUnpaidAndFailureScreenShowsWhy() {
        val repayment = dashboard()
        repayment.binding.btnMakePayment.performClick()
        pay(repayment, run.awaitStarted(PWECouponsActivity::class.java))
        val failure = Robolectric.buildActivity(ActivityPaymentFailure::class.java, run.awaitStarted(ActivityPaymentFailure::class.java)).setup().get()
        // texts gathers the shown strings from the view tree, and the reason only has to appear
        // inside one of them.
        assertTrue(AppRun.texts(failure.window.decorView).any { it.contains("Payment not completed") })
    }

    @Test
    fun paidAnswerOpensSuccessAndGoHomeRoutesToClosure() {
        PWECouponsActivity.setTestOutcomePaid(true)
        val repayment = dashboard()
        repayment.binding.btnMakePayment.performClick()
        val checkout = run.awaitStarted(PWECouponsActivity::class.java)
        // What the gateway's server reports to the backend for a paid checkout.
        assertTrue(run.backend.completePayment(checkout.getStringExtra("access_key")))
        pay(repayment, checkout)
        val success = Robolectric.buildActivity(ActivityPaymentSuccess::class.java, run.awaitStarted(ActivityPaymentSuccess::class.java)).setup().get()
        // Once the backend holds the completed payment, Go home is expected to lead to the closure
        // screen.
        success.findViewById<View>(R.id.btnGoHome).performClick()
        run.awaitStarted(ActivityMarkForClosure::class.java)
    }

    @Test
    fun markedForClosureShowsMessageAndContinueShowsLoanClosed() {
        disburseLoan()
        // Starts a pay-in over the test's session and completes it directly on the backend, so the
        // login below routes straight to the closure screen without any checkout.
        assertTrue(run.backend.completePayment(call("POST", "payin/initiate").getJSONObject("response").getString("data")))
        val closure = Robolectric.buildActivity(ActivityMarkForClosure::class.java, logIn(ActivityMarkForClosure::class.java)).setup().get()
        assertTrue(AppRun.texts(closure.window.decorView).any { it.contains("will be closed shortly") })
        closure.findViewById<View>(R.id.confirmAndVerifyBank).performClick()
        run.settle()
        // dialogTexts can be null when no dialog is showing. The message then prints null before
        // the !! fails.
        assertTrue(run.dialogTexts().toString(), run.dialogTexts()!!.contains(closure.getString(R.string.loan_closed)))
    }

    /** Picks the first payment option in the checkout and hands its answer to the screen that launched it. */
    private fun pay(launcher: Activity, checkout: Intent) {
        val kit = Robolectric.buildActivity(PWECouponsActivity::class.java, checkout).setup().get()
        // Three settle rounds let the kit lay out its payment options before the list is searched.
        run.settle(3)
        // Finds the options by position: the ListView is the second child of the content root's
        // first child, so a change to the kit's layout breaks these casts.
        val options = (kit.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1) as ListView
        options.getChildAt(0).findViewById<View>(com.easebuzz.payment.kit.R.id.linear_root_layout_option).performClick()
        // Picking an option must finish the kit at once, with its result already set.
        assertTrue(kit.isFinishing)
        // Robolectric does not pass results between activities, so the kit's result code and
        // intent are delivered to the launcher against the checkout intent it started.
        shadowOf(launcher).receiveResult(checkout, shadowOf(kit).resultCode, shadowOf(kit).resultIntent)
    }

    /** Logs the customer in through the screens once the loan is paid out; the router opens the dashboard. */
    private fun dashboard(): ActivityRepayment {
        // Disbursal has to come first: login routes by the customer's state, and the test expects
        // an active loan to open the repayment screen.
        disburseLoan()
        val screen = Robolectric.buildActivity(ActivityRepayment::class.java, logIn(ActivityRepayment::class.java)).setup().get()
        run.settle()
        return screen
    }

    /**
     * Logs in through the app's screens and returns the intent the router started for the expected
     * screen.
     */
    private fun logIn(next: Class<out Activity>): Intent {
        run.logIn(mobile)
        return run.awaitStarted(next)
    }

    // The loan journey of 8899001122 through stubs/backend's endpoints, in its own session, up to
    // the paid-out loan.
    private val http = OkHttpClient()
    /**
     * Null until a reply carries a token, so the first OTP request goes without one.
     */
    private var token: String? = null

    /**
     * GET is sent with no body, and every other method with a JSON body, or an empty one when none
     * is given. The reply is parsed before the status check, so a non-JSON error body fails with a
     * JSONException instead of the IllegalStateException that names the path and code.
     */
    private fun call(method: String, path: String, body: String? = null): JSONObject {
        val request = Request.Builder().url(run.backend.baseUrl() + path)
            .method(method, if (method == "GET") null else (body ?: "").toRequestBody("application/json".toMediaType()))
        token?.let { request.header("xcc-auth", it) }
        http.newCall(request.build()).execute().use { response ->
            val json = JSONObject(response.body!!.string())
            check(response.isSuccessful) { "$path: ${response.code} $json" }
            // A reply may carry a new token, and the latest one replaces the stored value.
            response.header("xcc-auth")?.let { token = it }
            return json
        }
    }

    private fun disburseLoan() {
        // A JSON fragment without braces, shared by both login OTP calls.
        val login = """"countryCode":"+91","mobileNumber":"$mobile""""
        call("POST", "auth/initiate-otp", "{$login}")
        // OTPs and captchas are read back from the backend per customer and purpose, so each one
        // is fetched only after the call that issues it.
        call("POST", "auth/submit-otp", """{$login,"otp":"${run.backend.lastOtp(mobile, "login")}","deviceDetails":"{\"model\":\"test\"}"}""")
        call("POST", "customer/create-customer-application", """{"latitude":13.04,"longitude":80.24}""")
        call("POST", "log-app-consent/initial-app-permission", "{}")
        call("POST", "user-kyc/fetch-pan", """{"pan":"CDEPI9012M"}""")
        call("POST", "user-kyc/confirm-pan", """{"pan":"CDEPI9012M","status":"CONFIRMED"}""")
        call("POST", "user-kyc/init-kyc", """{"captcha":"${run.backend.lastCaptcha(mobile)}","aadhaar":"456789012341"}""")
        call("POST", "user-kyc/authenticate-okyc", """{"otp":"${run.backend.lastOtp(mobile, "aadhaar")}"}""")
        val photo = call("POST", "user-kyc/confirm-aadhaar", """{"aadhaar":"456789012341","status":"CONFIRMED"}""")
            .getJSONObject("response").getJSONObject("data").getJSONObject("module").getJSONObject("data").getString("photo")
        // The same Aadhaar photo is sent as both images, so the match compares the photo with
        // itself.
        val score = call("POST", "user-kyc/face-match/score", JSONObject().put("aadhaarImage", photo).put("selfieImage", photo).toString())
            .getJSONObject("response").getDouble("faceMatchScore")
        // The score is scaled by 100 and truncated: 0.987 becomes 98.7, then 98.
        call("POST", "user-kyc/capture-selfie", """{"faceMatchScore":${(score * 100).toInt()}}""")
        call("GET", "customer/verify-email?email=meera@example.com")
        call("POST", "user-kyc/personal-details", """{"customer":{"email":"meera@example.com","employmentType":"SALARIED",
            "maritalStatus":"SINGLE","annualIncome":{"type":"RANGE","value":{"min":30001,"max":60000}}},
            "application":{"loanPurpose":"Education","references":[{"name":"Asha","relation":"Friend","mobileNumber":"9876543210"}]}}""")
        call("GET", "ckyc/get-otp")
        val product = call("POST", "ckyc/submit-otp", """{"otp":"${run.backend.lastOtp(mobile, "ckyc")}"}""")
            .getJSONObject("response").getJSONObject("data").getJSONObject("module").getJSONObject("data")
            .getJSONArray("productLoanOffers").getJSONObject(0)
        // Takes the first product and its first offer, and the acceptance below is built from
        // them.
        val offer = product.getJSONArray("offers").getJSONObject(0)
        val schedule = offer.getJSONArray("amortizationSchedules")
        val dates = JSONArray()
        // Each schedule row's end date is collected in order as the EMI due dates.
        for (i in 0 until schedule.length()) dates.put(schedule.getJSONObject(i).getString("endDate"))
        // The tenure is the number of schedule rows, and the EMI and interest come from the first
        // row.
        call("POST", "loan-offer/acceptance", JSONObject()
            .put("accepted", JSONObject().put("selected_offer", JSONObject().put("product_code", product.getString("productCode"))
                .put("loan_amount", product.getDouble("loanAmount")).put("loan_Tenure", offer.getJSONObject("loanTenure"))))
            .put("loan_details", JSONObject().put("amount_disbursable", offer.getDouble("amountDisbursable"))
                .put("emi", schedule.getJSONObject(0).getDouble("emi")).put("interest_payable", schedule.getJSONObject(0).getDouble("interest"))
                .put("lender_processing_fee", offer.getJSONObject("feeDetails").getJSONObject("processingFee").getDouble("amount"))
                .put("loan_tenure", schedule.length()).put("roi", offer.getJSONObject("interestRateDetails").getDouble("interestRate"))
                .put("emi_due_dates", dates)).toString())
        call("POST", "user-kyc/capture-bank-details", """{"useExistingAcc":"USE_EXISTING","useExistingAccId":"ACC-MI-1"}""")
        call("POST", "loan-document/generate-doc-signing-otp")
        call("POST", "loan-document/submit-doc-signing-otp", """{"otp":"${run.backend.lastOtp(mobile, "esign")}","userSigningDetails":{"ipAddress":"N/A"}}""")
        call("POST", "user-kyc/vkyc-redirect-confirmation?isSuccessful=true")
        // The video-KYC review and the transfer each end with the request after the one that showed them.
        call("GET", "customer/state")
        call("GET", "customer/state")
        // The third state read must find the module ACTIVE, so a journey that stalls earlier fails
        // here instead of in the screen tests.
        val state = call("GET", "customer/state").getJSONObject("response").getJSONObject("data")
        assertEquals("ACTIVE", state.getJSONObject("module").getString("name"))
    }
}
