/*
 * Turns each value it receives into updates on the activity. With index 0 the value must be an
 * OnBackPressedCallback, and the activity closes. With any other index the value must be an
 * ApiResult of bank details: its state drives the loading dialog, and a success with response code
 * 0 fills three text views from the first account and rebuilds the list adapter from all accounts.
 * Every branch works through the activity's own members, so its binding and loadingDialog must be
 * ready before the first call.
 */
package app.callbacks

import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiError
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.EmptyInstance
import app.ui.adapter.CompositeListAdapter
import a8.ActivityBankListBinding
import com.torlano.models.BankDetailInnerResponse
import com.torlano.models.GetBankDetailsResponse
import com.torlano.ui.BankAccountsActivity

/**
 * BankAccountsActivity の observer 共通ファクトリ。
 *
 * caseIndex:
 *   0 戻る操作の callback — finish()
 *   それ以外 銀行口座情報の取得結果；Success 時に表示と RecyclerView に反映
 *
 * Error は dismissDialog のみ。
 */
class BankAccountsObserver(
    private val activity: BankAccountsActivity,
    private val caseIndex: Int,
) : Function1<Any?, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any {
        return with(activity) {
            when (caseIndex) {
                0 -> {
                    // The cast only checks the type, so an argument of any other type throws
                    // ClassCastException before finish() runs.
                    p as OnBackPressedCallback
                    finish()
                    Unit
                }

                else -> {
                    // Because of type erasure this cast checks only ApiResult, so a payload of
                    // another type fails later, at the property reads.
                    val result = p as ApiResult<GetBankDetailsResponse>
                    when (result) {
                        is ApiSuccess -> {
                            loadingDialog.dismissDialog()
                            val res = result.data
                            val responseCode = res.responseCode
                            // Any other code still dismisses the dialog but leaves the views and
                            // adapter as they were. Inside this block, takeIf turns an empty
                            // string into null, so a bank name of "" and a missing first entry
                            // both show "N/A".
                            if (responseCode == 0) {
                                ((binding.W as ActivityBankListBinding).bankName as TextView).text =
                                    res.response?.firstOrNull()?.bankName
                                        ?.takeIf { it.isNotEmpty() } ?: "N/A"
                                ((binding.W as ActivityBankListBinding).maskedIfsc as TextView).text =
                                    res.response?.firstOrNull()?.maskedIfsc
                                        ?.takeIf { it.isNotEmpty() } ?: "N/A"
                                ((binding.W as ActivityBankListBinding).maskedAccountNumber as TextView).text =
                                    res.response?.firstOrNull()
                                        ?.maskedAccountNumber?.takeIf { it.isNotEmpty() }
                                        ?: "N/A"

                                // The adapter is stored on the activity before it is attached, and
                                // a null response list gives an empty adapter rather than skipping
                                // the assignment.
                                adapter =
                                    CompositeListAdapter(2, res.response?.map {
                                        BankDetailInnerResponse(
                                            maskedAccountNumber = it.maskedAccountNumber,
                                            maskedIfsc = it.maskedIfsc,
                                            bankName = it.bankName
                                        )
                                    } ?: emptyList())

                                (binding.X as RecyclerView).adapter = adapter
                            }
                            Unit
                        }

                        is EmptyInstance -> {
                            loadingDialog.showDialog()
                            Unit
                        }

                        is ApiError -> {
                            loadingDialog.dismissDialog()
                            Unit
                        }
                    }
                }
            }
        }
    }
}
