/*
 * Handles the two buttons of the bank list screen, chosen by kind: kind 0 confirms the bank
 * highlighted in the activity's adapter and asks the view model to start the request with that
 * account, while any other kind opens the screen for entering new bank details. Each path turns
 * its button off before acting, and a disabled button ignores further taps until something enables
 * it again.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.torlano.models.ExistingAccount
import com.torlano.ui.ActivityBankAccountDetails
import com.torlano.ui.ActivityBankList

class BankListClickListener(
    private val kind: Int,
    private val aRespectively: ActivityBankList
) : View.OnClickListener {
    override fun onClick(v: View?) {
when (kind){
0 -> {
                // A null adapter and a selectedIndex of NO_POSITION both give null, which the
                // branch below treats as no selection.
                val selectedBank = aRespectively.adapter?.let { bankAdapter ->
                    if (bankAdapter.selectedIndex != RecyclerView.NO_POSITION) {
                        bankAdapter.bankList[bankAdapter.selectedIndex]
                    } else {
                        null
                    }
                }

                if (selectedBank != null) {
                    val request = ExistingAccount(
                        useExistingAcc = "USE_EXISTING",
                        useExistingAccId = selectedBank.accountId
                    )
                    // The button is disabled and the dialog shown before the request, so the
                    // screen is already blocked when it starts; the request is sent only when
                    // authToken is non-null.
                    aRespectively.binding.confirmAndVerifyBank.isEnabled = false
                    aRespectively.loadingDialog.showDialog()

                    aRespectively.authToken?.let {
                        aRespectively.viewModel.initiatePanny(pannyRequest = request, token = it)
                    }
                } else {
                    // Re-enabling here keeps the confirm button usable after a tap with nothing
                    // selected.
                    aRespectively.binding.confirmAndVerifyBank.isEnabled = true
                    Toast.makeText(aRespectively, "Please select a bank first!", Toast.LENGTH_SHORT).show()
                }
            }
else -> {
                aRespectively.binding.btnAddNewBank.isEnabled = false
                aRespectively.startActivity(
                    Intent(aRespectively, ActivityBankAccountDetails::class.java)
                )
            }
}
    }
}
