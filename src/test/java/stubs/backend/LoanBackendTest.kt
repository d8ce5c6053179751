package stubs.backend

import app.network.KycLoanApi
import app.network.NetworkModule
import com.google.gson.JsonParser
import com.torlano.models.AccountDetails
import com.torlano.models.AccountRequest
import com.torlano.models.AnnualIncomeData
import com.torlano.models.ApplicationData
import com.torlano.models.ConfirmAadhaarwithOTPRequest
import com.torlano.models.ConfirmAadharOTPRequest
import com.torlano.models.ConfirmPanRequest
import com.torlano.models.CustomerData
import com.torlano.models.CustomerStateResponse
import com.torlano.models.ExistingAccount
import com.torlano.models.FaceMatchScoreRequest
import com.torlano.models.FetchAadharRequest
import com.torlano.models.FullRequest
import com.torlano.models.IncomeValue
import com.torlano.models.KYCData
import com.torlano.models.LoanDetails
import com.torlano.models.LoanHistoryRequest
import com.torlano.models.LoanOfferAccepted
import com.torlano.models.LoanSummaryRequest
import com.torlano.models.MobileNumberRequest
import com.torlano.models.OtpVerifyRequest
import com.torlano.models.References
import com.torlano.models.SelectedLoanOffer
import com.torlano.models.SelfieScoreRequest
import com.torlano.models.SubmitDocumentOTP
import com.torlano.models.SubmitOTPRequest
import com.torlano.models.Tenure
import com.torlano.models.UpdateLocationUpdateRequest
import com.torlano.models.UpdatePANRequest
import com.torlano.models.UserSigningDetails
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.util.Base64

/**
 * The backend stand-in, reached through the app's own Retrofit API as NetworkModule builds it:
 * a whole loan journey in the order StateNavigator routes, and the checks it makes on the way.
 */
class LoanBackendTest {
    private val clock = MovableClock()
    private val backend = LoanBackend(clock).start(0)
    private val api: KycLoanApi =
        NetworkModule.kycLoanApi(NetworkModule.retrofit(backend.baseUrl(), NetworkModule.okHttpClient()))

    @After
    fun stop() = backend.shutdown()

    @Test
    fun otpLoginReturnsTheTokenInLowerCaseHeaders() = runBlocking {
        assertTrue(api.initiateOtp(MobileNumberRequest("9876543210", "+91")).isSuccessful)
        val otp = backend.lastOtp("9876543210", "login")
        assertEquals(4, otp.length)
        val reply = api.submitOtp(SubmitOTPRequest("9876543210", "+91", otp, null, "ad-1", null, null, DEVICE))
        assertTrue(reply.isSuccessful)
        assertTrue(reply.headers().names().containsAll(setOf("xcc-auth", "customerid")))
        assertEquals("WAITING_FOR_INPUT create-customer", api.getCustomerState(reply.headers()["xcc-auth"]!!).step())
    }

    @Test
    fun aJourneyRunsFromSignInToAClosedLoanAndANewJourney() = runBlocking {
        val mobile = "9876543210"
        val t = eligible(mobile)
        assertEquals(400, api.fetchPan(t, UpdatePANRequest().apply { pan = "ABCPK1234" }).code())
        val pan = api.fetchPan(t, UpdatePANRequest().apply { pan = "ABCPK1234F" })
        assertEquals("WAITING_FOR_INPUT confirm-pan", pan.step())
        assertEquals("Asha", pan.data().firstName)
        assertEquals("WAITING_FOR_INPUT init-okyc", confirmPan(t, "ABCPK1234F").step())
        // a wrong captcha and a number failing its check digit are refused
        assertEquals(400, api.initKyc(t, aadhaar("234567890125", "WRONG")).code())
        assertEquals(400, api.initKyc(t, aadhaar("234567890124", backend.lastCaptcha(mobile))).code())
        assertEquals("WAITING_FOR_INPUT authenticate-okyc", api.initKyc(t, aadhaar("234567890125", backend.lastCaptcha(mobile))).step())
        val shown = api.authenticateOkyc(t, ConfirmAadharOTPRequest(otp = backend.lastOtp(mobile, "aadhaar")))
        assertEquals("WAITING_FOR_INPUT aadhaar-details-display", shown.step())
        assertEquals("234567890125", shown.data().aadhaarNumber)
        val selfie = api.confirmAadhaar(t, ConfirmAadhaarwithOTPRequest().apply { setAadhaar("234567890125"); setStatus("CONFIRMED") })
        assertEquals("WAITING_FOR_INPUT selfie", selfie.step())
        toLoanOffer(t, mobile, selfie.data().photo!!)
        val offer = api.getCustomerState(t).data()
        val summary = summaryOf(offer)
        val kfs = api.getKeyFactStatement(t, summary).body()!!.content!!
        assertTrue(String(Base64.getDecoder().decode(kfs)).startsWith("%PDF"))
        val bank = api.acceptLoanOffer(t, summary)
        assertEquals("WAITING_FOR_INPUT capture-bank-details", bank.step())
        assertEquals(0, bank.data().bankAccounts!!.size)
        // the IFSC must belong to the bank chosen
        assertEquals(400, api.captureAccountRequest(t, newAccount("HDFC0001234")).code())
        assertEquals("WAITING_FOR_INPUT documents-upload", api.captureAccountRequest(t, newAccount("SBIN0001234")).step())
        signAndDisburse(t, mobile)

        val disbursal = api.getDisbursalDetails(t).body()!!.response!!
        assertEquals(49000.0, disbursal.disbursedLoanAmount!!, 0.0)
        assertEquals("XXXXXXXX9012", disbursal.maskedBankAccountNumber)
        val loan = api.getLoanDetails(t).body()!!
        assertEquals("ACTIVE", loan.loanStatus)
        assertEquals(17169.15, loan.loanDetails!!.emiDueAmount!!, 0.0)
        // no EMI is due in the first weeks, so the pay-in closes the whole loan
        assertFalse(loan.loanDetails!!.isEmiDueCreated!!)
        val key = api.initiatePayIn(t).body()!!.response!!.data!!
        assertTrue(backend.completePayment(key))
        assertEquals("TERMINATED MARKED_FOR_CLOSURE", api.getCustomerState(t).step())
        assertEquals("TERMINATED CLOSED", api.getCustomerState(t).step())
        assertEquals(105, api.initiatePayIn(t).body()!!.responseCode)
        val history = api.fetchLoanHistory(t, LoanHistoryRequest(1, 10)).body()!!.response!!
        assertEquals("CLOSED", history.content!!.single().loanStatus)
        val detail = api.getLoanHistoryDetails(t, history.content!!.single().loanAccountNumber!!).body()!!.response!!
        assertEquals(listOf("KEY_FACT_STATEMENT", "SANCTION_LETTER", "LOAN_AGREEMENT"), detail.loanDocuments!!.map { it.documentType })
        val profile = api.getCustomerProfile(t).body()!!.response!!
        assertEquals("Asha Kumar" to "asha@example.com", profile.name to profile.email)

        val again = api.createCustomerWorkflow(t)
        assertEquals("WAITING_FOR_INPUT create-customer", again.step())
        assertEquals("REPEAT_CUSTOMER_JOURNEY", again.body()!!.response!!.data!!.customerJourneyType)
    }

    @Test
    fun digiLockerAndAnAccountOnFileAndEmisThatFallDue() = runBlocking {
        val mobile = "8899001122"
        val t = eligible(mobile)
        api.fetchPan(t, UpdatePANRequest().apply { pan = "CDEPI9012M" })
        confirmPan(t, "CDEPI9012M")
        api.initKyc(t, aadhaar("456789012341", backend.lastCaptcha(mobile)))
        val photo = api.authenticateOkyc(t, ConfirmAadharOTPRequest(otp = backend.lastOtp(mobile, "aadhaar"))).data().photo!!
        api.confirmAadhaar(t, ConfirmAadhaarwithOTPRequest().apply { setAadhaar("456789012341"); setStatus("CONFIRMED") })
        toLoanOffer(t, mobile, photo)
        val accounts = api.acceptLoanOffer(t, summaryOf(api.getCustomerState(t).data())).data().bankAccounts!!
        assertEquals(listOf("ACC-MI-1", "ACC-MI-2"), accounts.map { it.accountId })
        assertEquals("WAITING_FOR_INPUT documents-upload", api.captureBankDetails(t, ExistingAccount("USE_EXISTING", "ACC-MI-2")).step())
        signAndDisburse(t, mobile)

        clock.move(Duration.ofDays(28))
        val due = api.getLoanDetails(t).body()!!.loanDetails!!
        assertTrue(due.isEmiDueCreated!!)
        assertEquals("ACTIVE", due.loanTimelineStatus)
        clock.move(Duration.ofDays(10))
        val overdue = api.getLoanDetails(t).body()!!.loanDetails!!
        assertEquals("OVERDUE", overdue.loanTimelineStatus)
        assertEquals(500.0, overdue.lateFees!!, 0.0)
        assertTrue(backend.completePayment(api.initiatePayIn(t).body()!!.response!!.data!!))
        // one EMI of six paid: the loan stays active
        assertEquals("TERMINATED ACTIVE", api.getCustomerState(t).step())

        // DigiLocker instead of the Aadhaar OTP for the identity that uses it
        val other = eligible("9123456780")
        api.fetchPan(other, UpdatePANRequest().apply { pan = "BCDPS5678K" })
        val redirect = confirmPan(other, "BCDPS5678K")
        assertEquals("WAITING_FOR_INPUT digilocker-redirect", redirect.step())
        val page = OkHttpClient().newCall(Request.Builder().url(redirect.data().redirectUrl!!).build()).execute().body!!.string()
        assertTrue(page.contains("https://app.example/successfull_digilocker_kyc?status=success"))
        val aadhaar = api.confirmDigilockerRedirect(other, true)
        assertEquals("WAITING_FOR_INPUT aadhaar-details-display", aadhaar.step())
        assertEquals("Ravi Prakash Sharma", aadhaar.data().name)
    }

    @Test
    fun theSessionTheOtpsAndTheOrderOfStepsAreChecked() = runBlocking {
        assertEquals(401, api.getCustomerState("no-such-token").code())
        val bare = OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + "customer/state").build()).execute()
        assertEquals(401, bare.code)
        assertEquals(400, api.initiateOtp(MobileNumberRequest("12345", "+91")).code())

        api.initiateOtp(MobileNumberRequest("9123456780", "+91"))
        val right = backend.lastOtp("9123456780", "login")
        val wrong = if (right == "0000") "1111" else "0000"
        val refused = api.submitOtp(SubmitOTPRequest("9123456780", "+91", wrong, null, null, null, null, DEVICE))
        assertEquals(400, refused.code())
        assertEquals("Incorrect OTP. Please try again.", message(refused))
        repeat(2) { api.submitOtp(SubmitOTPRequest("9123456780", "+91", wrong, null, null, null, null, DEVICE)) }
        // three wrong tries spend the OTP
        assertEquals(400, api.submitOtp(SubmitOTPRequest("9123456780", "+91", right, null, null, null, null, DEVICE)).code())

        val t = login("9123456780")
        assertEquals(409, api.fetchPan(t, UpdatePANRequest().apply { pan = "BCDPS5678K" }).code())
        assertEquals("WAITING_FOR_INPUT external-bre0", api.createCustomerApplication(t, HERE).step())
        assertEquals(409, api.createCustomerApplication(t, HERE).code())

        // a number the bureau does not know is turned down after external-bre0, and may apply again later
        val stranger = login("9000000009")
        api.createCustomerApplication(stranger, HERE)
        val rejected = api.submitAppPermissions(stranger, HERE)
        assertEquals("TERMINATED external-bre0", rejected.step())
        assertEquals(false, rejected.body()!!.response!!.data!!.isEligibleToReapply)
        assertEquals("TERMINATED external-bre0", api.createCustomerWorkflow(stranger).step())
        clock.move(Duration.ofDays(31))
        assertEquals(true, api.getCustomerState(stranger).body()!!.response!!.data!!.isEligibleToReapply)
        assertEquals("WAITING_FOR_INPUT create-customer", api.createCustomerWorkflow(stranger).step())

        // three wrong Aadhaar OTPs put the step into error recovery; its retry starts Aadhaar again
        val m = "8899001122"
        val k = eligible(m)
        api.fetchPan(k, UpdatePANRequest().apply { pan = "CDEPI9012M" })
        confirmPan(k, "CDEPI9012M")
        api.initKyc(k, aadhaar("456789012341", backend.lastCaptcha(m)))
        val bad = if (backend.lastOtp(m, "aadhaar") == "000000") "111111" else "000000"
        assertEquals(400, api.authenticateOkyc(k, ConfirmAadharOTPRequest(otp = bad)).code())
        api.authenticateOkyc(k, ConfirmAadharOTPRequest(otp = bad))
        val failed = api.authenticateOkyc(k, ConfirmAadharOTPRequest(otp = bad))
        assertEquals("WAITING_FOR_ERROR_RECOVERY authenticate-okyc", failed.step())
        assertEquals("WAITING_FOR_INPUT init-okyc", api.reportWorkflowError(k, "authenticate-okyc").step())
    }

    // ---------------------------------------------------------------------------------------------

    private suspend fun login(mobile: String): String {
        api.initiateOtp(MobileNumberRequest(mobile, "+91"))
        val reply = api.submitOtp(SubmitOTPRequest(mobile, "+91", backend.lastOtp(mobile, "login"), null, null, null, null, DEVICE))
        return reply.headers()["xcc-auth"]!!
    }

    /** Signed in, application created and consent logged: at fetch-pan. */
    private suspend fun eligible(mobile: String): String {
        val t = login(mobile)
        assertEquals("WAITING_FOR_INPUT external-bre0", api.createCustomerApplication(t, HERE).step())
        assertEquals("WAITING_FOR_INPUT fetch-pan", api.submitAppPermissions(t, HERE).step())
        return t
    }

    private suspend fun confirmPan(t: String, pan: String) =
        api.confirmPan(t, ConfirmPanRequest().apply { this.pan = pan; status = "CONFIRMED" })

    /** From the selfie step to the loan offer: selfie, personal details, CKYC. */
    private suspend fun toLoanOffer(t: String, mobile: String, photo: String) {
        assertEquals(1.0, api.faceMatchScore(t, FaceMatchScoreRequest(photo, photo)).body()!!.response.faceMatchScore, 0.0)
        assertEquals("WAITING_FOR_INPUT personal-details", api.captureSelfie(t, SelfieScoreRequest().apply { faceMatchScore = 100 }).step())
        val options = api.getPersonalDetailsContent(t).body()!!.data!!
        val email = if (mobile == "9876543210") "asha@example.com" else "meera@example.com"
        assertFalse(api.verifyEmail(t, "meera@").body()!!.isVerified!!)
        assertTrue(api.verifyEmail(t, email).body()!!.isVerified!!)
        val range = options.monthlyIncomeRange[2]
        val details = FullRequest(
            CustomerData(email, options.employmentType[0].type,
                AnnualIncomeData("RANGE", IncomeValue(range.min, range.max)), options.maritalStatus[0].type),
            ApplicationData(options.loanPurpose[0], listOf(References("Kiran Rao", "Friend", "9000000001"))),
        )
        assertEquals("WAITING_FOR_INPUT external-ckyc-linkage", api.submitPersonalDetails(t, details).step())
        assertTrue(api.getCkycOtp(t).body()!!.success!!)
        assertEquals("WAITING_FOR_INPUT loan-offer-display", api.submitCkycOtp(t, OtpVerifyRequest(backend.lastOtp(mobile, "ckyc"))).step())
    }

    /** From documents-upload: e-sign, video KYC, the review and the transfer, to the active loan. */
    private suspend fun signAndDisburse(t: String, mobile: String) {
        assertTrue(api.getLoanAgreement(t).isSuccessful)
        api.generateDocSigningOtp(t)
        val vkyc = api.submitDocSigningOtp(t, SubmitDocumentOTP(backend.lastOtp(mobile, "esign"), UserSigningDetails("N/A")))
        assertEquals("WAITING_FOR_INPUT vkyc-redirect", vkyc.step())
        val page = OkHttpClient().newCall(Request.Builder().url(vkyc.data().redirectUrl!!).build()).execute().body!!.string()
        assertTrue(page.contains("https://app.example/vkyc?status=success"))
        assertEquals("WAITING_FOR_INPUT vkyc-waiting-gratification", api.confirmVkycRedirect(t, true).step())
        assertEquals("WAITING_FOR_INPUT external-fund-transfer", api.getCustomerState(t).step())
        assertEquals("TERMINATED ACTIVE", api.getCustomerState(t).step())
    }

    private fun aadhaar(number: String, captcha: String) =
        FetchAadharRequest().apply { aadhaar = number; this.captcha = captcha }

    private fun newAccount(ifsc: String) =
        AccountRequest("CREATE_NEW", AccountDetails("123456789012", ifsc, "SAVINGS", "State Bank of India"))

    /** What the offer screen sends: the first product, its first offer and its schedule. */
    private fun summaryOf(data: KYCData): LoanSummaryRequest {
        val product = data.productLoanOffers!!.first()
        val offer = product.offers.first()
        val rows = offer.amortizationSchedules
        return LoanSummaryRequest(
            LoanOfferAccepted(SelectedLoanOffer(product.loanAmount, Tenure(offer.loanTenure.days, offer.loanTenure.months), product.productCode)),
            LoanDetails(offer.amountDisbursable, rows[0].emi, rows.map { it.endDate }, rows[0].interest,
                offer.feeDetails.processingFee.amount, rows.size, offer.interestRateDetails.interestRate),
        )
    }

    private fun Response<CustomerStateResponse>.step(): String {
        assertTrue("HTTP ${code()}: ${errorBody()?.string()}", isSuccessful)
        val state = body()!!.response!!.data!!
        return state.state + " " + state.module!!.name
    }

    private fun Response<CustomerStateResponse>.data(): KYCData = body()!!.response!!.data!!.module!!.data!!

    private fun message(reply: Response<*>) =
        JsonParser.parseString(reply.errorBody()!!.string()).asJsonObject["responseMessage"].asString

    /** A clock the tests move forward, for due dates, expiry and the wait before reapplying. */
    class MovableClock(private var now: Instant = Instant.now()) : Clock() {
        fun move(by: Duration) {
            now = now.plus(by)
        }

        override fun instant(): Instant = now
        override fun getZone(): ZoneId = ZoneId.systemDefault()
        override fun withZone(zone: ZoneId?): Clock = this
    }

    companion object {
        const val DEVICE = """{"manufacturer":"Google","brand":"google","model":"Pixel","sdkVersion":"35","osVersion":"15","appVersion":"1.0.0"}"""
        val HERE = UpdateLocationUpdateRequest(12.97, 77.59)
    }
}
