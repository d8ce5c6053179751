/*
 * Tests the loan offer and the steps that follow it as Robolectric tests against the backend held
 * by the AppRun rule: offer consent, the summary, the sanction letter viewer, choosing an account
 * on file and typing a new one. Each test gets to its screen through advanceToOffer and routeTo.
 * advanceToOffer logs in through the screens, reads the stored token and then posts the KYC,
 * personal-details and CKYC requests directly. routeTo asks the welcome screen's view model for
 * the state and builds whatever activity the router starts. Every request uses the token field, so
 * advanceToOffer has to run before any get or post. Progress is checked through module(), which
 * reads the step name from customer/state.
 */
package com.torlano.jobs

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ui.adapter.BankViewHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torlano.start.AppRun
import com.torlano.ui.ActivityAccountVerified
import com.torlano.ui.ActivityBankAccountDetails
import com.torlano.ui.ActivityBankList
import com.torlano.ui.ActivityLoanSelecter
import com.torlano.ui.ActivityLoanSummary
import com.torlano.ui.ActivityWelcome
import com.torlano.ui.LoanAggrementActivity
import com.torlano.ui.PdfActivity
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceStore
import java.io.File
import stubs.pdf.StandInPdfRenderer

/**
 * The loan offer, its summary and documents, and the bank account, run from the screen
 * the router opens for each step, against stubs/backend. The customer logs in through the screens;
 * the earlier steps (KYC, personal details, CKYC) are done by HTTP calls with the stored token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInPdfRenderer::class, StandInPdfRenderer.StandInPage::class])
class OfferBankTest {
    @get:Rule
    val run = AppRun()

    /** The consent links open; consent and Continue accept the offer; the router opens bank entry (no accounts on file). */
    @Test
    fun acceptingOfferOpensBankEntry() {
        // ASHA has no bank accounts on file, so after consent the router is expected to open bank
        // entry rather than the account list.
        val offer = offerScreen(ASHA)
        assertEquals("₹50000.0", offer.binding.txtApprovedAmount.text.toString())
        val consent = offer.binding.cbConsent.text as Spanned
        // The index of the link's first character is enough to find it. A one-character range
        // returns the span covering it, and single() fails the test if there is no span there or
        // more than one.
        val at = consent.indexOf("Terms and Conditions")
        consent.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(offer.binding.cbConsent)
        run.settle(2)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // nextStartedActivity removes each started intent in order and returns null when none are
        // left, which ends the sequence. firstOrNull skips any non-VIEW starts and gives null if
        // no VIEW intent was started, so the assertion fails instead of throwing.
        val opened = generateSequence { app.nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
        assertEquals("https://app.example/loan-terms", opened?.dataString)
        // This first click is made with the consent box unticked. The settle and state check that
        // follow show that the step has not advanced.
        offer.binding.confirmAndVerifyBank.performClick()
        run.settle(5)
        assertEquals("loan-offer-display", module()) // no consent, nothing sent
        // Once consent is ticked, the same click accepts the offer, and the router moves the
        // backend to capture-bank-details.
        offer.binding.cbConsent.isChecked = true
        offer.binding.confirmAndVerifyBank.performClick()
        run.awaitStarted(ActivityBankAccountDetails::class.java)
        assertEquals("capture-bank-details", module())
    }

    /** "View summary" shows the offer's figures and schedule; its KFS link opens the document. */
    @Test
    fun summaryShowsOfferAndOpensKfs() {
        val offer = offerScreen(ASHA)
        // The summary link is found by its label text because viewWithText searches the whole
        // layout. This keeps the test working wherever the label sits in the tree.
        viewWithText(offer.binding.root, offer.getString(com.torlano.R.string.label_view_summary)).performClick()
        val summaryIntent = run.awaitStarted(ActivityLoanSummary::class.java)
        // The summary is built from the exact intent the offer screen started, so it sees the same
        // extras the app passed.
        val summary = Robolectric.buildActivity(ActivityLoanSummary::class.java, summaryIntent).setup().get()
        assertEquals("₹50000.0", summary.binding.tvApprovedLimit.text.toString())
        // A tenure of "3 Months" goes with three rows in the schedule adapter, one per month.
        assertEquals("3 Months", summary.binding.txtTenure.text.toString())
        assertEquals(3, summary.binding.recyclerView.adapter?.itemCount)
        // txtKFA is the summary's link to the document. The PdfActivity it starts carries the
        // title in its "letter" extra.
        summary.binding.txtKFA.performClick()
        val pdf = run.awaitStarted(PdfActivity::class.java)
        assertEquals("Key Fact Statement", pdf.getStringExtra("letter"))
    }

    /** The sanction letter from the offer screen opens in PdfActivity and shows its pages; "open with" hands it to a PDF app. */
    @Test
    fun sanctionLetterOpensInViewerWithPages() {
        val offer = offerScreen(ASHA)
        offer.binding.txtSansionLetter.performClick()
        val pdfIntent = run.awaitStarted(PdfActivity::class.java)
        // visible() attaches the window so the page list can be measured and laid out below.
        val viewer = Robolectric.buildActivity(PdfActivity::class.java, pdfIntent).setup().visible().get()
        assertEquals(offer.getString(com.torlano.R.string.sl), viewer.binding.txtHeader.text.toString())
        val pages = viewer.binding.pageList
        // A RecyclerView creates its row views only during layout. Without this measure and layout
        // pass, getChildAt(0) would return null. The 1080 by 1920 size just gives the list room
        // for its rows.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        pages.layout(0, 0, 1080, 1920)
        // The adapter's count is the number of rendered pages. The test document has a single
        // page.
        assertEquals(1, pages.adapter!!.itemCount) // the letter's one page
        assertNotNull((pages.getChildAt(0) as ImageView).drawable)
        // "Open with": a PDF app on the device is offered the file through the app's provider.
        val pdfApp = ComponentName("org.example.pdf", "org.example.pdf.View")
        // This registers an activity that accepts VIEW for application/pdf over content: URIs, so
        // that "open with" has an app to offer.
        shadowOf(viewer.packageManager).addActivityIfNotPresent(pdfApp)
        shadowOf(viewer.packageManager).addIntentFilterForActivity(pdfApp, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("application/pdf"); addDataScheme("content") })
        viewer.binding.btnOpenExternal.performClick()
        // first() throws if no chooser intent was started. That turns a missing chooser into a
        // test failure.
        val chooser = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        // The intent being shared is the chooser's EXTRA_INTENT. The class-typed
        // getParcelableExtra is the newer, type-checked overload.
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The file reaches the PDF app through the app's FileProvider authority, not through a
        // file path.
        assertEquals("com.torlano.fileprovider", shared.data?.authority)
        // The shared URI's last segment equals the name of the file at pdf_path, so the same
        // downloaded file is what gets handed over.
        assertEquals(File(pdfIntent.getStringExtra("pdf_path")!!).name, shared.data?.lastPathSegment)
    }

    /** With accounts on file the router opens the list; the chosen one is used. */
    @Test
    fun choosingAccountOnFileMovesToAgreement() {
        // MEERA has accounts on file, so accepting her offer makes the router open the account
        // list instead of bank entry.
        val offer = offerScreen(MEERA)
        offer.binding.cbConsent.isChecked = true
        offer.binding.confirmAndVerifyBank.performClick()
        val listIntent = run.awaitStarted(ActivityBankList::class.java)
        val list = Robolectric.buildActivity(ActivityBankList::class.java, listIntent).setup().visible().get()
        // Confirming before any row is chosen sends nothing, so the step stays at
        // capture-bank-details.
        list.binding.confirmAndVerifyBank.performClick()
        run.settle(5)
        assertEquals("capture-bank-details", module()) // nothing selected, nothing sent
        // "Add new bank" starts bank entry. The list activity itself stays usable for the
        // selection that follows.
        list.binding.btnAddNewBank.performClick()
        run.awaitStarted(ActivityBankAccountDetails::class.java)
        val rows = list.binding.recyclerView
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        // Two rows are expected, one for each account MEERA has on file.
        assertEquals(2, rows.adapter!!.itemCount)
        (rows.findViewHolderForAdapterPosition(1) as BankViewHolder).bankLayout.performClick()
        // The row at position 1, the second account, was clicked above and is the one confirmed
        // here.
        list.binding.confirmAndVerifyBank.performClick()
        run.awaitStarted(LoanAggrementActivity::class.java)
        // A chosen account moves the backend straight to documents-upload, and the agreement
        // screen opens with no verification screen in between.
        assertEquals("documents-upload", module())
        // After the choice, the backend lists ICICI Bank first in customer/bank-accounts. The
        // assertion relies on the chosen account being reported first.
        assertEquals("ICICI Bank", get("customer/bank-accounts").getAsJsonArray("response")[0].asJsonObject["bankName"].asString)
    }

    /** A new account typed in is verified; the router opens the confirmation with what was typed. */
    @Test
    fun newAccountIsVerified() {
        val entry = bankEntry()
        // The account number and its confirmation match, the IFSC is upper case, and the bank name
        // comes from the fetched list, so every local check passes.
        typeAccount(entry, "HDFC0001234", "50100987654321", "HDFC Bank", "50100987654321")
        entry.binding.btnSendOTP.performClick()
        val verified = run.awaitStarted(ActivityAccountVerified::class.java)
        assertEquals("documents-upload", module())
        // The verification screen gets the typed bank, number and IFSC as extras, unchanged.
        assertEquals("HDFC Bank", verified.getStringExtra("bank_name"))
        assertEquals("50100987654321", verified.getStringExtra("account_number"))
        assertEquals("HDFC0001234", verified.getStringExtra("ifsc"))
    }

    /** The confirmation shows the verified account and Continue opens the loan agreement. */
    @Test
    fun accountVerifiedShowsAccountAndContinues() {
        val entry = bankEntry()
        typeAccount(entry, "SBIN0004567", "30987654329", "State Bank of India", "30987654329")
        entry.binding.btnSendOTP.performClick()
        val intent = run.awaitStarted(ActivityAccountVerified::class.java)
        val screen = Robolectric.buildActivity(ActivityAccountVerified::class.java, intent).setup().get()
        // AppRun.texts collects the texts shown under the decor view. It is used twice below: once
        // to look for values and once to check that the full number is absent.
        val shown = AppRun.texts(screen.window.decorView)
        assertTrue(shown.toString(), "State Bank of India" in shown && "SBIN0004567" in shown)
        // The full account number must not appear inside any shown text, while the bank name and
        // IFSC must appear.
        assertTrue(shown.toString(), shown.none { it.contains("30987654329") })
        screen.findViewById<View>(com.torlano.R.id.confirmAndVerifyBank).performClick()
        val agreement = run.awaitStarted(LoanAggrementActivity::class.java)
        // The agreement screen needs a "data" extra. Its contents are not checked here.
        assertNotNull(agreement.getStringExtra("data"))
    }

    /** Bank entry checks (IFSC form, length, bank from the list, confirmation) before anything is sent. */
    @Test
    fun bankEntryRefusesBadInputLocally() {
        val entry = bankEntry()
        // Each case breaks exactly one rule, paired with the field expected to show the error. The
        // IFSC cases are lower case, then a code that differs from the valid one only in its fifth
        // character. The third case is an eight-digit number. The fourth is a bank name not in the
        // fetched list. The last has a confirmation that differs in its final digit.
        val cases = listOf(
            listOf("hdfc0001234", "50100987654321", "HDFC Bank", "50100987654321") to entry.binding.etIFSC,
            listOf("HDFC1001234", "50100987654321", "HDFC Bank", "50100987654321") to entry.binding.etIFSC,
            listOf("HDFC0001234", "12345678", "HDFC Bank", "12345678") to entry.binding.etAccountNumber,
            listOf("HDFC0001234", "50100987654321", "Hdfc", "50100987654321") to entry.binding.etAccountHolderBank,
            listOf("HDFC0001234", "50100987654321", "HDFC Bank", "50100987654320") to entry.binding.etConfirmAccountNumber
        )
        // The same entry screen is reused for every case. Clearing the error after each one makes
        // sure the next assertion sees only that case's error.
        for ((input, field) in cases) {
            typeAccount(entry, input[0], input[1], input[2], input[3])
            entry.binding.btnSendOTP.performClick()
            assertNotNull(input.toString(), field.error)
            field.error = null
        }
        // After every refusal, the backend must still be at capture-bank-details, which shows that
        // no request got through.
        run.settle(5)
        assertEquals("capture-bank-details", module())
    }

    /** The replacement refuses an IFSC of another bank; the screen stays and says why. */
    @Test
    fun ifscOfAnotherBankIsRefused() {
        val entry = bankEntry()
        // The IFSC is well formed but belongs to another bank than the name chosen, so only the
        // backend can refuse it.
        typeAccount(entry, "ICIC0000123", "50100987654321", "HDFC Bank", "50100987654321")
        entry.binding.btnSendOTP.performClick()
        run.settle()
        assertEquals("capture-bank-details", module())
        // nextStarted returns null here because the verification screen was never started.
        assertEquals(null, run.nextStarted(ActivityAccountVerified::class.java))
        assertEquals("This IFSC does not belong to HDFC Bank", ShadowToast.getTextOfLatestToast())
    }

    // ---------------------------------------------------------------------------------------------

    private class Identity(val mobile: String, val pan: String, val aadhaar: String)

    private companion object {
        /**
         * These are the two customers the tests use. ASHA goes on to bank entry and MEERA to the
         * list of accounts on file.
         */
        val ASHA = Identity("9876543210", "ABCPK1234F", "234567890125")
        val MEERA = Identity("8899001122", "CDEPI9012M", "456789012341")
        val JSON = "application/json".toMediaType()
    }

    /**
     * One client and one token are shared by every call in a test. The token stays empty until
     * advanceToOffer reads it from the preferences.
     */
    private val http = OkHttpClient()
    private var token = ""

    /**
     * POST sends the body as JSON, or {} when it is null. Every other method sends no body. Any
     * response that is not a success fails the test with the path, code and text, and the body
     * must parse as a JSON object.
     */
    private fun call(method: String, path: String, body: Any? = null): JsonObject {
        val request = Request.Builder().url(run.backend.baseUrl() + path).header("xcc-auth", token)
            .method(method, if (method == "POST") Gson().toJson(body ?: emptyMap<String, Any>()).toRequestBody(JSON) else null)
            .build()
        http.newCall(request).execute().use { r ->
            val text = r.body!!.string()
            assertTrue("$path: ${r.code} $text", r.isSuccessful)
            return JsonParser.parseString(text).asJsonObject
        }
    }

    private fun post(path: String, body: Any? = null) = call("POST", path, body)

    private fun get(path: String) = call("GET", path)

    /**
     * The current step's name is read at response.data.module.name of customer/state.
     */
    private fun module(): String = get("customer/state").getAsJsonObject("response").getAsJsonObject("data")
        .getAsJsonObject("module")["name"].asString

    /** Logs in through the screens, then takes the customer through KYC, personal details and CKYC by HTTP. */
    private fun advanceToOffer(who: Identity): ActivityWelcome {
        // Logging in happens on the real screens, so the token and the welcome screen come from
        // the app itself.
        run.logIn(who.mobile)
        val welcome = Robolectric.buildActivity(ActivityWelcome::class.java, run.awaitStarted(ActivityWelcome::class.java)).setup().get()
        // The token the app saved after login is reused for every later HTTP call in this test.
        token = PreferenceStore(welcome).getString("xcc-auth")!!
        // The screens' texts, saved as the splash saves them.
        PreferenceStore(welcome).putString("dynamic_content", get("public-static-content/screens").toString())
        post("customer/create-customer-application", mapOf("latitude" to 12.97, "longitude" to 77.59))
        post("log-app-consent/initial-app-permission", mapOf("latitude" to 12.97, "longitude" to 77.59))
        post("user-kyc/fetch-pan", mapOf("pan" to who.pan))
        post("user-kyc/confirm-pan", mapOf("pan" to who.pan, "status" to "CONFIRMED"))
        // The captcha and OTPs are read back from the backend for this mobile number, so no screen
        // is needed to receive them.
        post("user-kyc/init-kyc", mapOf("aadhaar" to who.aadhaar, "captcha" to run.backend.lastCaptcha(who.mobile)))
        post("user-kyc/authenticate-okyc", mapOf("otp" to run.backend.lastOtp(who.mobile, "aadhaar")))
        post("user-kyc/confirm-aadhaar", mapOf("aadhaar" to who.aadhaar, "status" to "CONFIRMED"))
        // The Aadhaar photo from the state is sent as both images. A single photo then serves both
        // sides of the face match.
        val photo = get("customer/state").getAsJsonObject("response").getAsJsonObject("data")
            .getAsJsonObject("module").getAsJsonObject("data")["photo"].asString
        post("user-kyc/face-match/score", mapOf("aadhaarImage" to photo, "selfieImage" to photo))
        post("user-kyc/capture-selfie", mapOf("faceMatchScore" to 100))
        get("customer/verify-email?email=customer@example.com")
        // Personal details go as one request with customer and application parts. The income is a
        // range of 30001 to 60000.
        post("user-kyc/personal-details", mapOf(
            "customer" to mapOf(
                "email" to "customer@example.com", "employmentType" to "SALARIED", "maritalStatus" to "SINGLE",
                "annualIncome" to mapOf("type" to "RANGE", "value" to mapOf("min" to 30001, "max" to 60000))
            ),
            "application" to mapOf(
                "loanPurpose" to "Education",
                "references" to listOf(mapOf("name" to "Kiran", "relation" to "Brother", "mobileNumber" to "9000000001"))
            )
        ))
        get("ckyc/get-otp")
        // After the CKYC OTP is submitted, the customer is at the offer step, which routeTo then
        // opens.
        post("ckyc/submit-otp", mapOf("otp" to run.backend.lastOtp(who.mobile, "ckyc")))
        return welcome
    }

    /** The welcome screen asks for the state; the router opens the step's screen, built from that intent. */
    private fun <T : FragmentActivity> routeTo(from: ActivityWelcome, cls: Class<T>): T {
        // Asking for the state makes the router start the screen for the current step.
        // awaitStarted waits for that intent of the given class and builds the activity from it.
        from.viewModel.getState(token)
        return Robolectric.buildActivity(cls, run.awaitStarted(cls)).setup().get()
    }

    private fun offerScreen(who: Identity): ActivityLoanSelecter = routeTo(advanceToOffer(who), ActivityLoanSelecter::class.java)

    private fun bankEntry(): ActivityBankAccountDetails {
        // Bank entry is reached the way a customer reaches it: ASHA's offer, consent, then
        // Continue.
        val offer = offerScreen(ASHA)
        offer.binding.cbConsent.isChecked = true
        offer.binding.confirmAndVerifyBank.performClick()
        val entry = Robolectric.buildActivity(ActivityBankAccountDetails::class.java, run.awaitStarted(ActivityBankAccountDetails::class.java)).setup().get()
        run.settle(10) // the bank names arrive
        // Confirmation is ticked once here, so the tests that type accounts only fill the four
        // text fields.
        entry.binding.checkboxConfirm.isChecked = true
        return entry
    }

    /**
     * The four fields are set in order. The caller passes the account number and its confirmation
     * separately so they can differ.
     */
    private fun typeAccount(entry: ActivityBankAccountDetails, ifsc: String, number: String, bank: String, confirm: String) {
        entry.binding.etIFSC.setText(ifsc)
        entry.binding.etAccountNumber.setText(number)
        entry.binding.etAccountHolderBank.setText(bank)
        entry.binding.etConfirmAccountNumber.setText(confirm)
    }

    /**
     * This is a depth-first search that returns the first TextView whose text equals the given
     * text exactly.
     */
    private fun viewWithText(root: View, text: String): View {
        if (root is TextView && root.text.toString() == text) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) {
            // A child subtree with no match throws AssertionError. runCatching swallows it and
            // moves on to the next child, so only a real match returns.
            runCatching { return viewWithText(root.getChildAt(i), text) }
        }
        // This is reached when neither the view nor any child subtree matched.
        throw AssertionError("no view shows \"$text\"")
    }
}
