/*
 * Puts many unrelated one-argument callbacks into one function object. The constructor fixes an
 * integer selector and a captured object, and each invoke call casts both the captured object and
 * its argument to the types that selector expects. The branches cover database helper calls, PDF
 * page and form edits, filling loan screens from network results, navigation, serialization
 * descriptions, storage shutdown and file source creation. The only state is the two constructor
 * values, so an instance always runs the same branch. Branches that compute a value return it, and
 * the rest return Unit.
 */
package app.flow

import android.graphics.Point
import android.graphics.pdf.models.FormEditRecord
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.room.AmbiguousColumnResolver
import androidx.room.CoroutinesRoom
import androidx.room.RoomConnectionManager
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.f_2
import androidx.room.support.AutoClosingRoomOpenHelper

import app.aadhaar.ActionClickListener2
import app.bundles.BundleUtils
import app.callbacks.LoanDocumentClickListener
import app.datastore.FileSource
import app.datastore.FinalState
import app.datastore.StorageConnection
import app.datastore.StoreController
import app.math.MathUtils
import app.network.ApiError
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.EmptyInstance
import app.pdf.document.IPdfDocument
import app.pdf.document.PdfPageRef
import app.pdf.edit.FormEditBuilders
import app.pdf.edit.FormEditSetters
import app.pdf.forms.PdfFormRequest
import app.pdf.render2.PdfPageOps
import app.sdk.SdkLevel
import app.serialization.SerialFields
import app.sqlite.SqlConnection
import app.sqlite.SqlStatement
import app.sqlite.db.SqlDatabase
import app.storage.StorageSettings

import com.torlano.R
import com.torlano.models.LoanDetailsResposne
import com.torlano.models.LoanDisbursalResponse
import com.torlano.ui.ActivityAccountDisbursal
import com.torlano.ui.ActivityAccountVerified
import com.torlano.ui.ActivityLoanRejection
import com.torlano.ui.ActivityPaymentFailure
import com.torlano.ui.LoanStatementDetailsActivity
import com.torlano.ui.WebViewActivity
import com.torlano.utils.ErrorDialogFragment

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Callable

import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference

/**
 * Single-argument callback that runs the action selected by [index] on the [captured] object.
 */
class OtpRetryAction(
    val index: Int,
    val captured: Any,
): (Any?) -> Any? {

    /**
     * The casts to generic types such as List<String> and ApiResult<Any?> cannot be checked at
     * runtime, so a wrong element type only fails later, where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p0: Any?): Any? {
        // The branch is picked by the fixed index, and p0 means something different in each
        // branch; a p0 of the wrong type fails with ClassCastException at the cast.
        when (index) {
            // Clears the captured coroutine holder's job reference and ignores p0.
            0 -> (captured as ProcessingCoroutine).job = null
            // Used when rendering collection elements: an element that is the collection itself
            // prints as a marker instead of recursing, and a null element prints as "null" through
            // Kotlin's Any?.toString().
            1 -> return (if (p0 === captured) "(this Collection)" else p0.toString())
            // This branch and the next five forward the captured object and p0 to the Room helper
            // methods unchanged and return whatever those helpers return.
            2 -> return AmbiguousColumnResolver.c(captured as Ref.ObjectRef<List<String>>, p0 as List<String>)
            3 -> return CoroutinesRoom.a(captured as Callable<Any?>, p0 as SqlConnection)
            4 -> return RoomConnectionManager.a(captured as RoomConnectionManager, p0 as SqlDatabase)
            5 -> return RoomRawQuery.b(captured as (SqlStatement) -> Unit, p0 as SqlStatement)
            6 -> return RoomSQLiteQuery.g(captured as RoomSQLiteQuery, p0 as SqlStatement)
            7 -> return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.r(captured as Locale, p0 as SqlDatabase)
            // Applies the captured form edit record to the page ops passed in and returns the
            // result of that call.
            8 -> return (p0 as PdfPageOps).applyEdit(captured as FormEditRecord)
            9 -> return (p0 as PdfPageOps).getFormWidgets(captured as IntArray)
            // Renders the disbursal screen from an ApiResult; an EmptyInstance result leaves the
            // screen and loading dialog untouched.
            10 -> {
                val activityAccountDisbursal = captured as ActivityAccountDisbursal
                val response = p0 as ApiResult<Any?>

                if (response is EmptyInstance) {

                } else if (response is ApiSuccess) {
                    activityAccountDisbursal.loadingDialog.dismissDialog()
                    // A null inner response leaves both fields showing the text "null", because
                    // the safe call yields null before toString.
                    val disbursalresponce = (response.data as LoanDisbursalResponse).response
                    (activityAccountDisbursal.binding.txtLoanAmount as TextView).setText(disbursalresponce?.disbursedLoanAmount.toString())
                    (activityAccountDisbursal.binding.txtBankAccount as TextView).setText(disbursalresponce?.maskedBankAccountNumber.toString())

                    val date = disbursalresponce?.repaymentDate
                    // Dates arrive as year-month-day and are shown as day-month-year, both parsed
                    // and printed in the device locale.
                    val inputSdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val outputSdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    // With no repayment date the repayment field keeps whatever text it already
                    // had.
                    if (date != null) {
                        // Text that does not match yyyy-MM-dd makes parse throw ParseException,
                        // which is not caught here.
                        val inputDate = inputSdf.parse(date)

                        (activityAccountDisbursal.binding.txtRepaymentDate as TextView).setText(outputSdf.format(inputDate!!))
                    }
                } else if (response is ApiError) {
                    // An error only hides the loading dialog; no message is shown on this screen.
                    activityAccountDisbursal.loadingDialog.dismissDialog()
                } else {
                    throw NoWhenBranchMatchedException()
                }

            }
            // This and the next two branches close the captured screen; finishAffinity also
            // finishes the activities below it in the same task.
            11 -> (captured as ActivityAccountVerified).finish()
            12 -> (captured as ActivityLoanRejection).finishAffinity()
            13 -> (captured as ActivityPaymentFailure).finish()
            // Renders the loan statement screen from an ApiResult; EmptyInstance stands for
            // loading and shows the dialog.
            14 -> {
                val loanStatementDetailsActivity = captured as LoanStatementDetailsActivity
                val response = p0 as ApiResult<Any?>

                if (response is EmptyInstance) {
                    loanStatementDetailsActivity.loadingDialog.showDialog()
                } else if (response is ApiSuccess) {
                    loanStatementDetailsActivity.loadingDialog.dismissDialog()
                    val loanDetailsContent = (response.data as LoanDetailsResposne).response
                    // A success without loan details hides the dialog but leaves every field
                    // unchanged.
                    if (loanDetailsContent != null) {
                        (loanStatementDetailsActivity.binding.secondary as TextView).text =
                            loanDetailsContent.loanAccountNumber ?: "-"

                        (loanStatementDetailsActivity.binding.primary as View).findViewById<TextView>(
                            R.id.txtLendingPartner
                        )?.text =
                            loanDetailsContent.lendingPartner ?: "-"

                        (loanStatementDetailsActivity.binding.primary as View).findViewById<TextView>(R.id.txtLoanAmount)?.text =
                            loanDetailsContent.principalLoanAmount?.let { "₹ $it" }
                                ?: "-"

                        (loanStatementDetailsActivity.binding.primary as View).findViewById<TextView>(R.id.txtDisbursalAmount)?.text =
                            loanDetailsContent.disbursedLoanAmount?.let { "₹ $it" } ?: "-"

                        (loanStatementDetailsActivity.binding.primary as View).findViewById<TextView>(R.id.loanStatus)?.text =
                            loanDetailsContent.loanStatus
                        // The chip colour follows the status: ACTIVE is orange, OVERDUE is red,
                        // and CLOSED or any other value, null included, is green.
                        when (loanDetailsContent.loanStatus) {
                            "ACTIVE" -> (loanStatementDetailsActivity.binding.primary as View).findViewById<TextView>(
                                R.id.loanStatus
                            )?.background =
                                loanStatementDetailsActivity.getDrawable(R.drawable.orange_chip)

                            "OVERDUE" -> (loanStatementDetailsActivity.binding.primary as View).findViewById<TextView>(
                                R.id.loanStatus
                            )?.background =
                                loanStatementDetailsActivity.getDrawable(R.drawable.red_chip)

                            "CLOSED" -> (loanStatementDetailsActivity.binding.primary as View).findViewById<TextView>(
                                R.id.loanStatus
                            )?.background =
                                loanStatementDetailsActivity.getDrawable(R.drawable.green_chip)

                            else -> (loanStatementDetailsActivity.binding.primary as View).findViewById<TextView>(
                                R.id.loanStatus
                            )?.background =
                                loanStatementDetailsActivity.getDrawable(R.drawable.green_chip)
                        }
                        (loanStatementDetailsActivity.binding.primary as View).findViewById<TextView>(R.id.txtLoanTenure)?.text =
                            "${loanDetailsContent.tenureInDays} Days"

                        (loanStatementDetailsActivity.binding.primary as View).findViewById<TextView>(R.id.txtDisbursalDate)?.let { view ->
                            view.text = loanDetailsContent.disbursalDate?.let { date ->
                                if (date.isNotEmpty()) {
                                    // Null or empty dates show "NA"; anything else is reformatted
                                    // from year-month-day to day-month-year.
                                    val inputSdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                    val outputSdf =
                                        SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                                    // A non-matching date throws ParseException from parse, so the
                                    // `!!` guards nothing in practice.
                                    val inputDate = inputSdf.parse(date)
                                    outputSdf.format(inputDate!!)
                                } else "NA"
                            } ?: "NA"

                        }


                        (loanStatementDetailsActivity.binding.primary as View).findViewById<TextView>(R.id.txtClosedDate)
                            ?.let { view ->
                                view.text = loanDetailsContent.closedDate?.let { date ->
                                    if (date.isNotEmpty()) {
                                        val inputSdf =
                                            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                        val outputSdf =
                                            SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                                        val inputDate = inputSdf.parse(date)
                                        outputSdf.format(inputDate!!)
                                    } else "NA"
                                } ?: "NA"

                            }
                        (loanStatementDetailsActivity.binding.primary as View).findViewById<LinearLayout>(R.id.linKFS)
                            ?.setOnClickListener(
                                LoanDocumentClickListener(
                                    loanDetailsContent,
                                    loanStatementDetailsActivity,
                                    0
                                )
                            )

                        (loanStatementDetailsActivity.binding.primary as View).findViewById<LinearLayout>(
                            R.id.linNoc
                        )?.setOnClickListener(
                            ActionClickListener2(10, loanStatementDetailsActivity)
                        )

                        (loanStatementDetailsActivity.binding.primary as View).findViewById<LinearLayout>(R.id.linloanaggrement)
                            ?.setOnClickListener(
                                LoanDocumentClickListener(
                                    loanDetailsContent,
                                    loanStatementDetailsActivity,
                                    1
                                )
                            )

                        (loanStatementDetailsActivity.binding.primary as View).findViewById<LinearLayout>(R.id.linSanctionletetr)
                            ?.setOnClickListener(
                                LoanDocumentClickListener(
                                    loanDetailsContent,
                                    loanStatementDetailsActivity,
                                    2
                                )
                            )
                    }

                } else if (response is ApiError) {
                    // The error path hides the loading dialog first so it does not stay over the
                    // error dialog.
                    loanStatementDetailsActivity.loadingDialog.dismissDialog()
                    // The dialog gets 4 as attemptsLeft, 1 as currentAttempt, the server's
                    // responseMessage and a title from resources, and is shown under the tag
                    // "OtpErrorDialog".
                    ErrorDialogFragment().apply {
                        arguments = BundleUtils.createBundle(
                            "attemptsLeft", 4,
                            "message", response.responseMessage
                        ).apply {
                            this.putString(
                                "messageTitle",
                                loanStatementDetailsActivity.resources.getString(R.string.oops_something_went_wrong)
                            )
                            this.putInt("currentAttempt", 1)
                        }
                        onRetry = f_2(15)
                    }.show(
                        loanStatementDetailsActivity.supportFragmentManager,
                        "OtpErrorDialog"
                    )
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            // Back navigation: steps back in the WebView history while it has any, and closes the
            // activity once it has none.
            15 -> if ((captured as WebViewActivity).binding.webView.canGoBack()) captured.binding.webView.goBack() else captured.finish()
            // Only a null argument is accepted and yields the captured type reference's text; any
            // other argument throws ClassCastException.
            16 -> if (p0 == null) return (captured as TypeReference).toString() else throw ClassCastException()
            17 -> {
                val fields = captured as SerialFields
                // p0 is an element position; one outside the field list makes the list lookup
                // throw.
                val elementIndex = p0 as Int
                // For example, position 1 named "amount" whose descriptor has serial name
                // "kotlin.Int" returns "amount: kotlin.Int".
                return fields.elementNames[elementIndex] + ": " + fields.getElementDescriptor(elementIndex).serialName
            }
            18 -> {
                val request = captured as PdfFormRequest
                val document = p0 as IPdfDocument
                val pageNum = request.pageNum
                val selectedIndices = request.selectedIndices
                val editType = request.editType
                // Fails before any builder is prepared when the SDK extension level is below 13.
                if (!SdkLevel.isExtensionAtLeast(13)) {
                    throw UnsupportedOperationException("Operation supported above S")
                }
                FormEditBuilders.prepare()
                val builder = FormEditBuilders.newBuilder(editType, request.pageNum, request.widgetIndex)
                // Edit type 0 sets a click point, 1 sets selected option indices and 2 sets text;
                // any other type builds a record with none of these set.
                when (editType) {
                    // The click point is set only when the request has one, with each coordinate
                    // passed through MathUtils.round to build an integer Point.
                    0 -> request.clickPoint?.let { point ->
                        FormEditSetters.setClickPoint(
                            builder,
                            Point(MathUtils.round(point.x), MathUtils.round(point.y))
                        )
                    }
                    // A null selection list gives an empty array; a list [2, 5] gives [2, 5], and
                    // any entry that comes back null is written as -1.
                    1 -> FormEditSetters.setSelectedIndices(
                        builder,
                        IntArray(selectedIndices?.size ?: 0) { i -> selectedIndices?.getOrNull(i) ?: -1 }
                    )
                    2 -> FormEditSetters.setText(builder, request.text)
                }
                val record = builder.build()
                // The record is applied to the page number taken from the request, and the
                // document's result is returned.
                return document.applyFormEdit(pageNum, record)
            }
            // Loads the page whose index the captured reference holds; the loaded page is not
            // returned, so the caller gets Unit.
            19 -> (p0 as IPdfDocument).loadPage((captured as PdfPageRef).pageIndex)
            20 -> {
                val array = captured as SparseArray<List<Any?>>
                // Returns how many items the list stored under key p0 holds.
                return array.valueAt(array.indexOfKey(p0 as Int)).size
            }
            // Runs the captured zero-argument function, ignores p0 and returns its result.
            21 -> return (captured as () -> Any?).invoke()
            // Completion handler for the store: p0 is the failure, or null on normal completion.
            22 -> {
                val store = captured as StoreController
                val lazyConnection = store.lazyConnection
                val error = p0 as Throwable?

                if (error != null) {
                    // Only a failure is recorded, as a FinalState carrying the error; normal
                    // completion leaves the state as it is.
                    store.stateHolder.updateState(FinalState(error))
                }
                // The isInitialized check keeps shutdown from opening a connection just to close
                // it; one that was opened is always closed, on failure or success.
                if (lazyConnection.isInitialized()) {
                    (lazyConnection.value as StorageConnection).close()
                }
            }
            else -> return FileSource(
                (captured as StorageSettings).serializer(),
                p0 as File
            )
        }
        // Returned by the branches that have no value of their own: 0, 10 to 15, 19 and 22.
        return Unit
    }
}
