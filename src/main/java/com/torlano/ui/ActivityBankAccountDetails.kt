/*
 * Collects a bank account's IFSC, account number, bank name and a repeated account number, checks
 * them in the activity, and sends one create request through PannydropViewModel. onCreate reads
 * the auth token from PreferenceStore, wires four LiveData streams to BankAccountResultHandler
 * with distinct codes, creates the loading dialog, and asks for the bank names when a token
 * exists. redirectToSetAutoDebit reads the fields and stops at the first failed check. When every
 * check passes it disables the button, shows the dialog and calls initiatePanny. Back navigation,
 * whether from the button or the system, closes the whole task stack instead of returning to a
 * previous screen.
 */
package com.torlano.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import app.callbacks.BankAccountResultHandler
import com.google.android.material.snackbar.Snackbar
import com.torlano.R
import com.torlano.databinding.ActivityBankAccountDetailsBinding
import com.torlano.models.AccountDetails
import com.torlano.models.AccountRequest
import com.torlano.utils.StateNavigator
import com.torlano.viewmodel.PannydropViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.dispatch.ActionDispatcher as ProgressDialog
import prefs.PreferenceStore
import java.util.regex.Pattern

/**
 * Screen for entering bank account details. It checks the input locally, then sends a penny-drop
 * request through PannydropViewModel; BankAccountResultHandler routes on the results.
 */
@AndroidEntryPoint
class ActivityBankAccountDetails : Hilt_ActivityBankAccountDetails() {
    lateinit var binding: ActivityBankAccountDetailsBinding
    val viewModel by viewModels<PannydropViewModel>()
    lateinit var loadingDialog: ProgressDialog
    /**
     * Read once in onCreate; both server calls in this class are skipped while it is null.
     */
    var authToken: String? = null
    /**
     * The bank names the entered bank is checked against. Until the list arrives it is empty, so
     * every bank name fails the check.
     */
    var bankList: List<String> = emptyList()
    /**
     * Starts at 3000 ms; nothing in this class changes it afterwards.
     */
    var timeoutMillis: Long = 3000L
    /**
     * The View parameter fits Android's signature for a layout onClick handler. Like the system
     * back action, it calls finishAffinity, which finishes this activity and every activity below
     * it in the same task.
     */
    fun onClickBack(view: View) {
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        binding = ActivityBankAccountDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With edge-to-edge on, content draws under the status and navigation bars, so the root
        // view is padded by their insets and the insets are passed on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        authToken = PreferenceStore(this).getString("xcc-auth")

        PreferenceStore(this).getString("google_advertising_id")
        val text = PreferenceStore(this).getLocalizedString(
            "ADD_BANK",
            "BANK_ACCOUNT_DETAILS_CONFIRMATION"
        )

        // Keeps the layout's own checkbox text when no localized string is stored for this key
        // pair.
        if (text != null) {
            binding.checkboxConfirm.text = text
        }
        // State replies route with the stored delay (1); error-report replies refresh it from the
        // module's timeout first (2); the bank names fill the bank field (3); the account reply
        // comes once (4). LiveData delivers only after onCreate, when loadingDialog is set.
        viewModel.getStateResponse.observe(this, Observer { BankAccountResultHandler(this, 1).invoke(it) })
        viewModel.updateErrorMessageResponse.observe(this, Observer { BankAccountResultHandler(this, 2).invoke(it) })
        viewModel.getBankResponse.observe(this, Observer { BankAccountResultHandler(this, 3).invoke(it) })
        viewModel.initiatePannydropResponse.observe(this, Observer { BankAccountResultHandler(this, 4).invoke(it) })

        // Handle back button press

        onBackPressedDispatcher.addCallback(this) {
            handleBackPress()
        }

        loadingDialog = ProgressDialog(this, 1)

        // Only load bank list if token is available
        authToken?.let {
            viewModel.getBankList(it)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismissDialog()
    }

    private fun handleBackPress() {

        finishAffinity() // Exit the app when back is pressed

    }

    /**
     * Checks run in screen order, and each failure sets the error on its field, focuses it and
     * returns, so only one message shows at a time. Input is trimmed first, so surrounding spaces
     * never cause a failure. IFSC must be four capital letters, a literal 0, then six capitals or
     * digits: ABCD0123456 passes, while abcd0123456 and ABCD1123456 fail.
     */
    fun redirectToSetAutoDebit(view: View) {
        val ifsc = binding.etIFSC.text.toString().trim()
        val accountNumber = binding.etAccountNumber.text.toString().trim()
        val bankName = binding.etAccountHolderBank.text.toString().trim()
        val confrimaccountNumber = binding.etConfirmAccountNumber.text.toString().trim()
        if (ifsc.isEmpty()) {
            binding.etIFSC.error = resources.getString(R.string.enter_your_ifsc)
            binding.etIFSC.requestFocus()
            return
        } else {
            val pattern = Pattern.compile("^[A-Z]{4}0[A-Z0-9]{6}$")
            if (!pattern.matcher(ifsc).matches()) {
                binding.etIFSC.error = resources.getString(R.string.invalid_ifsc)
                binding.etIFSC.requestFocus()
                return
            }

        }


        if (accountNumber.isEmpty()) {
            binding.etAccountNumber.error = resources.getString(R.string.enter_your_account_number)
            binding.etAccountNumber.requestFocus()
            return
        } else if (accountNumber.length < 9) {
            binding.etAccountNumber.error = resources.getString(R.string.short_account_number)
            binding.etAccountNumber.requestFocus()
            return
        }


        if (bankName.isEmpty()) {
            binding.etAccountHolderBank.error = resources.getString(R.string.enter_your_bank_name)
            binding.etAccountHolderBank.requestFocus()
            return
        }else{
            // Exact, case-sensitive match against bankList, so a typed name must equal an entry
            // character for character; "hdfc bank" does not match "HDFC BANK".
            val bankImp = bankList.any { it.contentEquals(bankName) }
            if(!bankImp){
                binding.etAccountHolderBank.error = "Please select a valid bank from the list"
                binding.etAccountHolderBank.requestFocus()
                return
            }

        }

        if (confrimaccountNumber.isEmpty()) {
            binding.etConfirmAccountNumber.error =
                resources.getString(R.string.please_confirm_account_number)
            binding.etConfirmAccountNumber.requestFocus()
            return
        } else if (confrimaccountNumber != accountNumber) {
            binding.etConfirmAccountNumber.error =
                resources.getString(R.string.not_match_account_number)
            binding.etConfirmAccountNumber.requestFocus()
            return
        }

        if (!binding.checkboxConfirm.isChecked) {
            val snackMessage = resources.getString(R.string.check_box_confirmation)
            Snackbar.make(binding.root, snackMessage, Snackbar.LENGTH_SHORT).show()
            return
        }

        // Account type is fixed to SAVINGS and the request action to CREATE_NEW; only the four
        // validated field values vary.
        val acc_details = AccountDetails(accountNumber, ifsc, "SAVINGS", bankName)
        val accountRequest = AccountRequest("CREATE_NEW", acc_details)

        // Update UI to show loading
        binding.btnSendOTP.isEnabled = false
        loadingDialog?.showDialog()

        authToken?.let {
            viewModel.initiatePanny(it, accountRequest)
        }
    }

    companion object {
        const val NO_ID = 0
    }
}
