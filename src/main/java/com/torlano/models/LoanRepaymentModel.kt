package com.torlano.models

import android.os.Parcel
import android.os.Parcelable
import app.network.BasicResponse
import com.google.gson.Gson

/**
 * loan/get-loan-details: the active loan. loanStatus is ACTIVE, CLOSED or MARKED_FOR_CLOSURE;
 * loanDetails.loanTimelineStatus is ACTIVE or OVERDUE. Dates are yyyy-MM-dd.
 *
 * It travels between screens as a Parcelable, written as its JSON.
 */
data class LoanRepaymentModel(
    override val responseCode: Int? = null,
    override val responseMessage: String? = null,
    val loanStatus: String? = null,
    val loanDetails: LoanDetails? = null,
) : BasicResponse, Parcelable {

    data class LoanDetails(
        val loanAccountNumber: String? = null,
        val customerName: String? = null,
        val loanTimelineStatus: String? = null,
        val principalLoanAmount: Double? = null,
        val totalInterestAmount: Double? = null,
        val loanTenureInDays: String? = null,
        val emiDueAmount: Double? = null,
        val emiDueDate: String? = null,
        // Days left to the due date (or overdue), as shown
        val emiDueDays: String? = null,
        val isEmiDueCreated: Boolean? = null,
        val preClosureAmount: Double? = null,
        val lateFees: Double? = null,
        val overDueCharges: Double? = null,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoanRepaymentModel> {
            override fun createFromParcel(source: Parcel): LoanRepaymentModel =
                Gson().fromJson(source.readString(), LoanRepaymentModel::class.java)

            override fun newArray(size: Int): Array<LoanRepaymentModel?> = arrayOfNulls(size)
        }
    }
}
