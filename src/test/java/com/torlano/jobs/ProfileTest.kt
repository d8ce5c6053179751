/*
 * Tests the profile area for a repeat customer whose first loan was disbursed, repaid and closed.
 * Before each test, Journey drives that whole first journey and then the repeat workflow over
 * HTTP, using its own token taken from response headers. openProfile logs in through the screens
 * and taps the welcome screen's profile icon. openStatements goes one step further, to the loan
 * history. The tests check shown texts, the web_url extra of each started web page, and the saved
 * Key Fact Statement bytes against the backend's resource file.
 */
package com.torlano.jobs

import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torlano.R
import com.torlano.start.AppRun
import com.torlano.ui.ActivityCommunicationPreferences
import com.torlano.ui.ActivityHelp
import com.torlano.ui.ActivityLegal
import com.torlano.ui.ActivityProfile
import com.torlano.ui.ActivityWelcome
import com.torlano.ui.BankAccountsActivity
import com.torlano.ui.LoanStatementDetailsActivity
import com.torlano.ui.StatementActivity
import com.torlano.ui.WebViewActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/**
 * The profile area against stubs/backend: a customer who has repaid and closed a loan
 * comes back on a repeat journey, opens the profile from the welcome screen's icon and follows its
 * rows; the screens show what the replacement holds for that customer.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val run = AppRun()
    /**
     * This is the number Journey uses for the repeat customer, who later appears as "Meera Iyer".
     */
    private val mobile = "8899001122"

    @Before
    fun repeatCustomer() {
        // This runs before every test, so each test starts from a closed loan and a started repeat
        // journey.
        Journey(run, mobile).closedLoanThenRepeat()
    }

    @Test
    fun profileShowsCustomerAndOpensHelpLegalAndDeletion() {
        val profile = openProfile()
        assertEquals("Meera Iyer", profile.binding.userName.text.toString())
        // The initials come from the shown name: "Meera Iyer" gives "MI".
        assertEquals("MI", profile.binding.userInitials.text.toString())
        assertEquals("meera.iyer@example.com", profile.binding.userEmail.text.toString())
        // The phone is shown with the +91 prefix in front of the ten digits.
        assertEquals("+91$mobile", profile.binding.userPhone.text.toString())

        profile.binding.help.root.performClick()
        val help = Robolectric.buildActivity(ActivityHelp::class.java, run.awaitStarted(ActivityHelp::class.java)).setup().get()
        help.binding.txtFaq.performClick()
        // The help screen's FAQ link opens WebViewActivity with the URL in web_url.
        assertEquals("https://app.example/faq", run.awaitStarted(WebViewActivity::class.java).getStringExtra("web_url"))

        profile.binding.legal.root.performClick()
        val legal = Robolectric.buildActivity(ActivityLegal::class.java, run.awaitStarted(ActivityLegal::class.java)).setup().get()
        legal.binding.txtTnc.performClick()
        assertEquals("https://app.example/terms", run.awaitStarted(WebViewActivity::class.java).getStringExtra("web_url"))

        // Account deletion goes straight to a web page, with no extra screen before it.
        profile.binding.deleteAccount.performClick()
        assertEquals("https://links.example/delete-account", run.awaitStarted(WebViewActivity::class.java).getStringExtra("web_url"))
    }

    @Test
    fun statementsListTheClosedLoan() {
        val list = openStatements()
        // The first child of the statement list is the closed loan's row.
        val row = list.findViewById<RecyclerView>(R.id.statementRecyclerView).getChildAt(0)
        assertEquals("TLN10000001", row.findViewById<TextView>(R.id.loanId).text.toString())
        assertEquals("CLOSED", row.findViewById<TextView>(R.id.loanStatus).text.toString())
        // The amount is shown as the text of a Double, so 100000 appears as "100000.0".
        assertEquals("100000.0", row.findViewById<TextView>(R.id.loanAmount).text.toString())
    }

    @Test
    fun statementDetailsShowTheLoanAndSaveItsKeyFactStatement() {
        val list = openStatements()
        list.findViewById<RecyclerView>(R.id.statementRecyclerView).getChildAt(0).performClick()
        val intent = run.awaitStarted(LoanStatementDetailsActivity::class.java)
        val details = Robolectric.buildActivity(LoanStatementDetailsActivity::class.java, intent).setup().get()
        run.settle()
        val shown = AppRun.texts(details.window.decorView)
        // The details screen shows the loan id, the lender, the amount, a second figure of 98500
        // and the status, each in its own text.
        assertTrue(shown.toString(), shown.containsAll(listOf("TLN10000001", "Torlano Test Finance Ltd", "₹ 100000.0", "₹ 98500.0", "CLOSED")))

        val resolver = shadowOf(details.contentResolver)
        // The shadow resolver increments this counter before each insert, so the first insert gets
        // id 1. That matches the URI registered below, and the saved bytes go to the stream.
        resolver.setNextDatabaseIdForInserts(0)
        val saved = ByteArrayOutputStream()
        resolver.registerOutputStream(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI.toString() + "/1"), saved)
        details.findViewById<View>(R.id.linKFS).performClick()
        // The Downloads entry is named after the loan id, KFS_TLN10000001.pdf.
        assertEquals("KFS_TLN10000001.pdf", resolver.insertStatements.last().contentValues.getAsString("_display_name"))
        val sent = backendPdf("key-fact-statement.pdf")
        // The file saved on the device must match, byte for byte, the backend's resource of the
        // same name.
        assertTrue(sent.contentEquals(saved.toByteArray()))

        details.findViewById<View>(R.id.linNoc).performClick()
        assertEquals("https://app.example/contact", run.awaitStarted(WebViewActivity::class.java).getStringExtra("web_url"))
    }

    @Test
    fun bankAccountsShowTheLoanAccountFirst() {
        val profile = openProfile()
        profile.binding.bankAccounts.root.performClick()
        val screen = Robolectric.buildActivity(BankAccountsActivity::class.java, run.awaitStarted(BankAccountsActivity::class.java)).setup().get()
        run.settle()
        val shown = AppRun.texts(screen.findViewById(R.id.includeItemDeatilsInfo))
        // Texts in the top detail block include the loan account's bank and masked numbers. Only
        // the last four digits are kept.
        assertTrue(shown.toString(), shown.containsAll(listOf("ICICI Bank", "XXXXXXXX4567", "XXXXXXX0123")))
        // The list holds two accounts.
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun communicationSwitchTakesTheCheckedTint() {
        val profile = openProfile()
        profile.binding.communicationPref.root.performClick()
        val screen = Robolectric.buildActivity(ActivityCommunicationPreferences::class.java,
            run.awaitStarted(ActivityCommunicationPreferences::class.java)).setup().get()
        val promo = screen.findViewById<Switch>(R.id.switchPromo)
        // Flipping the switch either way is enough, because the tint list is read for the checked
        // state explicitly.
        promo.isChecked = !promo.isChecked
        val checked = intArrayOf(android.R.attr.state_checked)
        // The default of 0 is returned only if no colour is defined for the checked state, which
        // would make the assertion fail.
        assertEquals(screen.getColor(R.color.colorSecondary), promo.trackTintList!!.getColorForState(checked, 0))
    }

    @Test
    fun webPageLoadsTheUrlUnderItsHeaderAndBackCloses() {
        val profile = openProfile()
        profile.binding.about.root.performClick()
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, run.awaitStarted(WebViewActivity::class.java)).setup()
        val page = controller.get()
        // The shadow WebView records the last URL passed to loadUrl. The about row must load its
        // page.
        assertEquals("https://app.example/about", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertTrue(AppRun.texts(page.window.decorView).contains(page.getString(R.string.about_us_header)))
        // onClickBack is called directly with the web view as its argument. It finishes the page.
        page.onClickBack(page.findViewById(R.id.webView))
        assertTrue(page.isFinishing)
    }

    private fun openProfile(): ActivityProfile {
        // Logging in through the screens stores the token for this customer, who already has a
        // journey from Journey.
        run.logIn(mobile)
        val welcome = Robolectric.buildActivity(ActivityWelcome::class.java, run.awaitStarted(ActivityWelcome::class.java)).setup().get()
        val icon = welcome.findViewById<View>(R.id.ivProfile)
        // The profile icon must be visible on the welcome screen for this repeat customer before
        // it is tapped.
        assertEquals(View.VISIBLE, icon.visibility)
        icon.performClick()
        val profile = Robolectric.buildActivity(ActivityProfile::class.java, run.awaitStarted(ActivityProfile::class.java)).setup().get()
        run.settle()
        return profile
    }

    private fun openStatements(): StatementActivity {
        // The loan history row in the profile opens the statement list.
        openProfile().binding.loanHistory.root.performClick()
        val list = Robolectric.buildActivity(StatementActivity::class.java, run.awaitStarted(StatementActivity::class.java)).setup().get()
        run.settle()
        return list
    }

    /**
     * This loads the same file the backend serves from the test resources under stubs/backend. A
     * missing file fails with a null error.
     */
    private fun backendPdf(name: String): ByteArray = javaClass.classLoader!!.getResourceAsStream("stubs/backend/$name")!!.readBytes()
}

/**
 * Drives one customer through stubs/backend's HTTP endpoints, as the app's screens would: the whole
 * journey to a disbursed loan, a repayment of all of it, the closure, and a new (repeat) journey.
 */
private class Journey(private val run: AppRun, private val mobile: String) {
    /**
     * Journey keeps its own client and token. The token is null until auth/submit-otp's response
     * carries one in its header.
     */
    private val http = OkHttpClient()
    private val gson = Gson()
    private var token: String? = null

    fun closedLoanThenRepeat() {
        val backend = run.backend
        // Login is done over HTTP with the login OTP the backend issued, so no screen is used.
        call("POST", "auth/initiate-otp", mapOf("countryCode" to "+91", "mobileNumber" to mobile))
        call("POST", "auth/submit-otp", mapOf("countryCode" to "+91", "mobileNumber" to mobile,
            "otp" to backend.lastOtp(mobile, "login"), "deviceDetails" to "{\"model\":\"test\"}"))
        val place = mapOf("latitude" to 13.04, "longitude" to 80.25)
        call("POST", "customer/create-customer-application", place)
        call("POST", "log-app-consent/initial-app-permission", place)
        call("POST", "user-kyc/fetch-pan", mapOf("pan" to "CDEPI9012M"))
        call("POST", "user-kyc/confirm-pan", mapOf("pan" to "CDEPI9012M", "status" to "CONFIRMED"))
        call("POST", "user-kyc/init-kyc", mapOf("captcha" to backend.lastCaptcha(mobile), "aadhaar" to "456789012341"))
        call("POST", "user-kyc/authenticate-okyc", mapOf("otp" to backend.lastOtp(mobile, "aadhaar")))
        // The confirm-aadhaar response's module carries the photo that both images of the face
        // match use.
        val selfie = module(call("POST", "user-kyc/confirm-aadhaar", mapOf("aadhaar" to "456789012341", "status" to "CONFIRMED")))
        val photo = selfie.getAsJsonObject("data").get("photo").asString
        call("POST", "user-kyc/face-match/score", mapOf("aadhaarImage" to photo, "selfieImage" to photo))
        call("POST", "user-kyc/capture-selfie", mapOf("faceMatchScore" to 100))
        call("GET", "customer/verify-email?email=meera.iyer@example.com", null)
        call("POST", "user-kyc/personal-details", mapOf(
            "customer" to mapOf("email" to "meera.iyer@example.com", "employmentType" to "SALARIED", "maritalStatus" to "SINGLE",
                "annualIncome" to mapOf("type" to "RANGE", "value" to mapOf("min" to 30001, "max" to 60000))),
            "application" to mapOf("loanPurpose" to "Education",
                "references" to listOf(mapOf("name" to "Ravi Sharma", "relation" to "Brother", "mobileNumber" to "9123456780")))))
        call("GET", "ckyc/get-otp", null)
        // The CKYC response's module is the offer step. Its data holds the productLoanOffers, and
        // the first one is accepted.
        val offerStep = module(call("POST", "ckyc/submit-otp", mapOf("otp" to backend.lastOtp(mobile, "ckyc"))))
        call("POST", "loan-offer/acceptance", acceptance(offerStep.getAsJsonObject("data").getAsJsonArray("productLoanOffers")[0].asJsonObject))
        // The bank step reuses an existing account, given by its id, instead of entering a new
        // one.
        call("POST", "user-kyc/capture-bank-details", mapOf("useExistingAcc" to "USE_EXISTING", "useExistingAccId" to "ACC-MI-2"))
        call("POST", "loan-document/generate-doc-signing-otp", null)
        // The documents are signed with the OTP the backend issued for esign. The IP address is
        // sent as "N/A".
        call("POST", "loan-document/submit-doc-signing-otp", mapOf("otp" to backend.lastOtp(mobile, "esign"),
            "userSigningDetails" to mapOf("ipAddress" to "N/A")))
        call("POST", "user-kyc/vkyc-redirect-confirmation?isSuccessful=true", null)
        call("GET", "customer/state", null)
        call("POST", "payin/initiate", null)
        // check fails the setup if the backend does not complete the payment for this customer's
        // last pay-in.
        check(backend.completePayment(backend.lastPayIn(mobile)))
        call("GET", "customer/state", null)
        val repeat = call("POST", "customer/create-customer-workflow", null)
        // The new workflow must be reported as REPEAT_CUSTOMER_JOURNEY, otherwise the setup fails.
        check(repeat.getAsJsonObject("response").getAsJsonObject("data").get("customerJourneyType").asString == "REPEAT_CUSTOMER_JOURNEY")
    }

    /** The acceptance the loan summary sends: the offer shown, figure by figure. */
    private fun acceptance(product: JsonObject): Map<String, Any?> {
        // Only the first offer of the product is used. The EMI and interest come from its first
        // schedule row.
        val offer = product.getAsJsonArray("offers")[0].asJsonObject
        val rows = offer.getAsJsonArray("amortizationSchedules").map { it.asJsonObject }
        val tenure = offer.getAsJsonObject("loanTenure")
        // The keys are sent exactly as written, including "loan_Tenure". The tenure is the row
        // count and the due dates are each row's endDate, so three rows give a tenure of 3 and
        // three dates.
        return mapOf(
            "accepted" to mapOf("selected_offer" to mapOf("product_code" to product.get("productCode").asString,
                "loan_amount" to product.get("loanAmount").asDouble,
                "loan_Tenure" to mapOf("days" to tenure.get("days").asInt, "months" to tenure.get("months").asInt))),
            "loan_details" to mapOf(
                "amount_disbursable" to offer.get("amountDisbursable").asDouble,
                "emi" to rows[0].get("emi").asDouble,
                "interest_payable" to rows[0].get("interest").asDouble,
                "lender_processing_fee" to offer.getAsJsonObject("feeDetails").getAsJsonObject("processingFee").get("amount").asDouble,
                "loan_tenure" to rows.size,
                "roi" to offer.getAsJsonObject("interestRateDetails").get("interestRate").asDouble,
                "emi_due_dates" to rows.map { it.get("endDate").asString }))
    }

    private fun module(reply: JsonObject) = reply.getAsJsonObject("response").getAsJsonObject("data").getAsJsonObject("module")

    /**
     * GET sends no body. Every other method sends the map as JSON, or {} when it is null.
     */
    private fun call(method: String, path: String, body: Map<String, Any?>?): JsonObject {
        val request = Request.Builder().url(run.backend.baseUrl() + path)
            .method(method, if (method == "GET") null else gson.toJson(body ?: emptyMap<String, Any>()).toRequestBody("application/json".toMediaType()))
        // The header is added only once a token is known, so the initial OTP request goes out
        // without one.
        token?.let { request.header("xcc-auth", it) }
        http.newCall(request.build()).execute().use { response ->
            val text = response.body!!.string()
            // Anything other than 200 throws, with the method, path, code and response text in the
            // message.
            check(response.code == 200) { "$method $path: ${response.code} $text" }
            // Any token in a response header replaces the stored one, so a token issued at login
            // or later is used from then on.
            response.header("xcc-auth")?.let { token = it }
            return JsonParser.parseString(text).asJsonObject
        }
    }
}
